package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.ValidationUtils;

/**
 * Shows the server error held in activity.errorMessage and marks the phone field as an error.
 */
class CaptchaErrorTask implements Runnable{
    final CaptchaRequestTask task;

    CaptchaErrorTask(CaptchaRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.activity.progressDialog);
        ValidationUtils.showText(task.activity.tipView, task.activity.errorMessage);
        ValidationUtils.setErrorBackground(task.activity.phoneEdit, true);
    }
}
