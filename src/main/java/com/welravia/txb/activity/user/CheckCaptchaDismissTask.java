/*
 * Closes the code-check screen's progress dialog after verification succeeds, reaching the
 * activity through the verify task and its click listener.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class CheckCaptchaDismissTask implements Runnable {
    final CheckCaptchaVerifyTask task;

    CheckCaptchaDismissTask(CheckCaptchaVerifyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.task.activity.progressDialog);
    }
}
