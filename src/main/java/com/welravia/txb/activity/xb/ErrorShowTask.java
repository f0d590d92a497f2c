/*
 * Shows, as a short toast, the error text that MessageLoadTask stored in pendingTitle before
 * posting this task.
 */
package com.welravia.txb.activity.xb;

class ErrorShowTask implements Runnable {
    final MessageLoadTask task;

    ErrorShowTask(MessageLoadTask task1) {
        super();
        task = task1;
    }

    @Override
    public void run() {
        com.welravia.txb.util.UiUtil.showShortToast(task.activity, task.activity.pendingTitle);
    }
}
