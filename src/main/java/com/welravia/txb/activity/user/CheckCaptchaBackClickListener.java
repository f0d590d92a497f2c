/*
 * Forwards the code-check screen's back button to onBackPressed, matching the system back key.
 */
package com.welravia.txb.activity.user;

import android.view.View;

class CheckCaptchaBackClickListener implements View.OnClickListener {
    final CheckCaptchaActivity activity;

    CheckCaptchaBackClickListener(CheckCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
