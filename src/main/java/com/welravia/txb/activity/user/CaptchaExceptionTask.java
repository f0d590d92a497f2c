/*
 * Closes the progress dialog after the code request could not be parsed; no message is shown and
 * the form is left unchanged.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class CaptchaExceptionTask implements Runnable {
    final CaptchaRequestTask task;

    CaptchaExceptionTask(CaptchaRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.activity.progressDialog);
    }
}
