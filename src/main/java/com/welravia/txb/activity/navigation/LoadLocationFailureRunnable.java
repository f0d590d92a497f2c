/*
 * Posted by LoadLocationRunnable when the device status call fails; closes the loading dialog and
 * toasts the error text that runnable stored in selectedName.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class LoadLocationFailureRunnable implements Runnable {
    final LoadLocationRunnable task;

    LoadLocationFailureRunnable(LoadLocationRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.activity.loadingDialog);
        UiUtil.showShortToast(task.activity, task.activity.selectedName);
    }
}
