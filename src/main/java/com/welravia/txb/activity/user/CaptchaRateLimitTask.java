/*
 * Handles a 403 reply to the code request: it closes the dialog, shows a message picked by page
 * and marks the phone field as an error.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.R;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.ValidationUtils;

class CaptchaRateLimitTask implements Runnable {
    final CaptchaRequestTask task;

    CaptchaRateLimitTask(CaptchaRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // On the forgot-password page the message says the phone is not registered. On any other
        // page it says the phone is already registered.
        if (task.activity.pageCode == CheckCaptchaActivity.PAGE_CODE_FORGOT_PASSWORD) {
            UiUtil.dismissProgress(task.activity.progressDialog);
            ValidationUtils.showText(task.activity.tipView,
                    R.string.validate_phone_not_registered);
        } else {
            UiUtil.dismissProgress(task.activity.progressDialog);
            ValidationUtils.showText(task.activity.tipView, R.string.validate_phone_registered);
        }
        ValidationUtils.setErrorBackground(task.activity.phoneEdit, true);
    }
}
