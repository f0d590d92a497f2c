/*
 * Starts CheckCaptchaActivity with PAGE_CODE_REGISTER and the login screen's current phone text,
 * which is unchecked and may be empty.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;
import android.view.View;

class OpenRegisterListener implements View.OnClickListener {
    final UserLoginActivity activity;

    OpenRegisterListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, CheckCaptchaActivity.class);
        // Only this page code differs from the forgot-password listener.
        intent.putExtra("pageCode", CheckCaptchaActivity.PAGE_CODE_REGISTER);
        intent.putExtra("phone", this.activity.phoneEdit.getText().toString());
        this.activity.startActivity(intent);
    }
}
