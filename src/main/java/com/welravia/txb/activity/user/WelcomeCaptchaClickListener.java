/*
 * Opens the code-check screen in register mode by passing PAGE_CODE_REGISTER as pageCode. The
 * welcome screen stays open, so back returns to it.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;
import android.view.View;

class WelcomeCaptchaClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeCaptchaClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                CheckCaptchaActivity.class);
        intent.putExtra("pageCode",
                CheckCaptchaActivity.PAGE_CODE_REGISTER);
        activity.startActivity(intent);
    }
}
