/*
 * Opens CheckCaptchaActivity in its forgot-password mode. The phone text currently typed on the
 * login screen goes along as the phone extra, unvalidated and possibly empty.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;
import android.view.View;

class OpenForgotPasswordListener implements View.OnClickListener {

    final UserLoginActivity activity;

    OpenForgotPasswordListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, CheckCaptchaActivity.class);
        intent.putExtra("pageCode", CheckCaptchaActivity.PAGE_CODE_FORGOT_PASSWORD);
        intent.putExtra("phone", this.activity.phoneEdit.getText().toString());
        this.activity.startActivity(intent);
    }
}
