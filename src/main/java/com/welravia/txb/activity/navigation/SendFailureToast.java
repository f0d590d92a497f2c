package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class SendFailureToast implements Runnable {
    final PointSearchSendDestinationTask task;

    SendFailureToast(PointSearchSendDestinationTask task) {

        this.task = task;
    }

    /**
     * Shows the error message that PointSearchSendDestinationTask left in pendingKeyword.
     */
    public void run() {
        UiUtil.showShortToast(this.task.activity, task.activity.pendingKeyword);
    }
}
