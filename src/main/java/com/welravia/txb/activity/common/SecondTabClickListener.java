/*
 * Click handler for the second bottom tab that asks the frame activity's view pager to show page
 * index 1.
 */
package com.welravia.txb.activity.common;

import android.view.View;

class SecondTabClickListener implements android.view.View.OnClickListener {

    final TxbFrameActivity activity;

    SecondTabClickListener(TxbFrameActivity frameactivity) {
        activity = frameactivity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(1);
    }
}
