/*
 * Click handler for the third bottom tab that asks the frame activity's view pager to show page
 * index 2.
 */
package com.welravia.txb.activity.common;

import android.view.View;

class ThirdTabClickListener implements android.view.View.OnClickListener {

    final TxbFrameActivity activity;

    ThirdTabClickListener(TxbFrameActivity frameactivity) {
        activity = frameactivity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(2);
    }
}
