/*
 * Reaches CheckCaptchaActivity through two task links, task.task.activity, and reads errorMessage
 * there when it runs.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.ValidationUtils;

/**
 * Shows the activity's error text in the tip view, marks the captcha field as an error and
 * closes the progress dialog. It touches views, so it must run on the main thread.
 */
class CheckCaptchaErrorTask implements Runnable {

    /**
     * Used only to walk to the activity; nothing else is read from it.
     */
    final CheckCaptchaVerifyTask task;

    CheckCaptchaErrorTask(CheckCaptchaVerifyTask task){
        this.task = task;
    }

    @Override
    public void run() {
        ValidationUtils.showText(task.task.activity.tipView, task.task.activity.errorMessage);
        ValidationUtils.setErrorBackground(task.task.activity.captchaEdit,true);
        // The progress dialog is dismissed last, after the error is already shown.
        UiUtil.dismissProgress(task.task.activity.progressDialog);	
    }
}
