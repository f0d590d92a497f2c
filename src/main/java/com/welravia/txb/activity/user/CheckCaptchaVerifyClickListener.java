/*
 * Checks the phone field before verifying the entered code on a background thread. An invalid
 * phone shows a tip and marks the field instead.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.ValidationUtils;

class CheckCaptchaVerifyClickListener implements View.OnClickListener {

    final CheckCaptchaActivity activity;

    CheckCaptchaVerifyClickListener(CheckCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The code field's error mark is cleared on every click, before the phone check, so each
        // attempt starts unmarked.
        ValidationUtils.setErrorBackground(activity.captchaEdit, false);
        if (ValidationUtils.isValidPhone(activity.phoneEdit.getText()
                .toString())) {
            ValidationUtils.hideText(activity.tipView);
            ValidationUtils.setErrorBackground(activity.phoneEdit, false);
            // The dialog is stored on the activity so that the posted result tasks can close it.
            activity.progressDialog = UiUtil.showProgress(activity, "Loading");
            new Thread(new CheckCaptchaVerifyTask(this)).start();
        } else {
            ValidationUtils.showText(activity.tipView, R.string.validate_phone);
            ValidationUtils.setErrorBackground(activity.phoneEdit, true);
        }
    }
}
