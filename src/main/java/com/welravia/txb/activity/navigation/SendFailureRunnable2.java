package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Posted on failure. selectedName holds the error message here.
 */
class SendFailureRunnable2 implements Runnable {

    final SendDestinationTask task;

    SendFailureRunnable2(SendDestinationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(task.activity, task.activity.selectedName);
        UiUtil.dismissProgress(task.activity.loadingDialog);
    }
}
