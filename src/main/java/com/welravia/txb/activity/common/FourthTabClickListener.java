/*
 * Click handler for the fourth bottom tab that asks the frame activity's view pager to show page
 * index 3.
 */
package com.welravia.txb.activity.common;

import android.view.View;

class FourthTabClickListener implements android.view.View.OnClickListener {

    final TxbFrameActivity activity;

    FourthTabClickListener(TxbFrameActivity frameactivity) {
        activity = frameactivity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(3);
    }
}
