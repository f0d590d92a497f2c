/*
 * Click handler for the first bottom tab that asks the frame activity's view pager to show page
 * index 0.
 */
package com.welravia.txb.activity.common;

import android.view.View;

class FirstTabClickListener implements android.view.View.OnClickListener {

    final TxbFrameActivity activity;

    FirstTabClickListener(TxbFrameActivity frameactivity) {
        activity = frameactivity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(0);
    }
}
