/*
 * Runs through the handler after a failed send. selectedName is read only when this runs, so the
 * value written just before posting is the one shown.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Posted on failure. selectedName holds the error message here.
 */
class PointCheckSendFailureRunnable implements Runnable {

    final PointCheckSendDestinationTask task;

    PointCheckSendFailureRunnable(PointCheckSendDestinationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(task.activity, task.activity.selectedName);
        // loadingDialog is dismissed after the toast on this path too.
        UiUtil.dismissProgress(task.activity.loadingDialog);
    }
}
