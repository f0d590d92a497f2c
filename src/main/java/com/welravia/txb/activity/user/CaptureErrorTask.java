/*
 * Closes the progress dialog and toasts the server's bind error, a colon and the scanned text, for
 * example "message:scan".
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class CaptureErrorTask implements Runnable {
    final CaptureQrParseTask task;

    CaptureErrorTask(CaptureQrParseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.activity.progressDialog);
        UiUtil.showShortToast(task.activity,
                task.errorMessage + ":" + task.activity.resultText);
    }
}
