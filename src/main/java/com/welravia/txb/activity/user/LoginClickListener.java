/*
 * Validates the login form on click. When the form passes, it shows a progress dialog and starts
 * LoginRequestRunnable on a new thread.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.ValidationUtils;

class LoginClickListener implements View.OnClickListener {

    final UserLoginActivity activity;

    LoginClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checks run in order and stop at the first failure. With both an invalid phone and a
        // short password, only the phone message shows and only the phone field is marked.
        if (!ValidationUtils.isValidPhone(activity.phoneEdit.getText().toString())) {
            ValidationUtils.showText(activity.tipView, R.string.login_invalid_phone);
            ValidationUtils.setErrorBackground(activity.phoneEdit, true);
            ValidationUtils.setErrorBackground(activity.passwordEdit, false);
        } else if (!ValidationUtils.isValidPasswordLength(activity.passwordEdit.getText().toString())) {
            ValidationUtils.showText(activity.tipView, R.string.login_invalid_password);
            ValidationUtils.setErrorBackground(activity.phoneEdit, false);
            ValidationUtils.setErrorBackground(activity.passwordEdit, true);
        } else {
            // Passing both checks clears the tip and both error backgrounds, so marks from an
            // earlier failed attempt do not stay on screen.
            ValidationUtils.hideText(activity.tipView);
            ValidationUtils.setErrorBackground(activity.phoneEdit, false);
            ValidationUtils.setErrorBackground(activity.passwordEdit, false);
            // The dialog is stored on the activity so LoginDismissRunnable can close it once the
            // request ends.
            activity.progressDialog = UiUtil.showProgress(activity, "Loading");
            new Thread(new LoginRequestRunnable(this)).start();
        }
    }
}
