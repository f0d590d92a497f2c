package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class SendFailureToast implements Runnable {
    final SendDestinationTask2 task;

    SendFailureToast(SendDestinationTask2 sendDestinationTask2) {

        task = sendDestinationTask2;
    }

    /**
     * Shows the error message that SendDestinationTask2 left in pendingKeyword.
     */
    public void run() {
        UiUtil.showShortToast(this.task.activity, task.activity.pendingKeyword);
    }
}
