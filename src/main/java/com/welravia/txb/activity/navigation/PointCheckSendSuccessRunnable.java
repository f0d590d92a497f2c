/*
 * Reads selectedName when it runs, not when it is posted, so the toast shows the value still
 * stored on the activity after a status-0 reply.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Posted on success. Shows selectedName and closes the loading dialog.
 */
class PointCheckSendSuccessRunnable implements Runnable {

    final PointCheckSendDestinationTask task;

    PointCheckSendSuccessRunnable(PointCheckSendDestinationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(task.activity, "目的地发送成功:" + task.activity.selectedName);
        UiUtil.dismissProgress(task.activity.loadingDialog);
    }
}
