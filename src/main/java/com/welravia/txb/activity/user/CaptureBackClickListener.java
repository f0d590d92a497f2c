/*
 * Makes the scanner screen's back button act like the system back key by calling onBackPressed.
 */
package com.welravia.txb.activity.user;

import android.view.View;

class CaptureBackClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    CaptureBackClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
