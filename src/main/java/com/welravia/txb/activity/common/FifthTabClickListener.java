/*
 * Click handler for the fifth bottom tab that asks the frame activity's view pager to show page
 * index 4.
 */
package com.welravia.txb.activity.common;

import android.view.View;

class FifthTabClickListener implements android.view.View.OnClickListener {

    final TxbFrameActivity activity;

    FifthTabClickListener(TxbFrameActivity frameactivity) {
        activity = frameactivity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(4);
    }
}
