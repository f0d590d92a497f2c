/*
 * Closes the progress dialog and toasts the task's errorMessage, which on this path holds the
 * scanned text rather than an error.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class CaptureSuccessTask implements Runnable {
    final CaptureQrParseTask task;

    CaptureSuccessTask(CaptureQrParseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.activity.progressDialog);
        UiUtil.showShortToast(task.activity, this.task.errorMessage);
    }
}
