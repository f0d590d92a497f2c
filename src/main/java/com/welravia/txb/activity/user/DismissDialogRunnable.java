/*
 * Main-thread step that dismisses the captcha screen's progress dialog, reached through the verify
 * task's outer task reference.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class DismissDialogRunnable implements Runnable {

    final CheckCaptchaVerifyTask task;

    DismissDialogRunnable(CheckCaptchaVerifyTask task){
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.task.activity.progressDialog);
    }
}
