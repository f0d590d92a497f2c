/*
 * Click listener that sends the view's click to the activity's onBackPressed, so it behaves like
 * the system back key.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

class MobileNetworkWrongBackClickListener implements View.OnClickListener {
    final MobileNetworkWrong activity;

    MobileNetworkWrongBackClickListener(MobileNetworkWrong activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
