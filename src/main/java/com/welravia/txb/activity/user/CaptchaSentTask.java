/*
 * Runs after a code request returns status 0. Along with setting the countdown and disabling the
 * button, it closes the progress dialog.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

/**
 * Starts a 60 second countdown and disables the resend button.
 */
class CaptchaSentTask implements Runnable {
    final CaptchaRequestTask task;

    CaptchaSentTask(CaptchaRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.countdownSeconds = 60;
        task.activity.resendButton.setEnabled(false);
        UiUtil.dismissProgress(task.activity.progressDialog);
    }
}
