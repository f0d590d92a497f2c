/*
 * Closes the progress dialog after binding threw, and toasts the exception message, a colon and
 * the scanned text. A null message shows as "null".
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class CaptureExceptionTask implements Runnable {
    final CaptureQrParseTask task;

    CaptureExceptionTask(CaptureQrParseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.activity.progressDialog);
        UiUtil.showShortToast(task.activity,
                task.errorMessage + ":" + task.activity.resultText);
    }
}
