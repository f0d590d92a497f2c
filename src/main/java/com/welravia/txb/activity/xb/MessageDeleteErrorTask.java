/*
 * Toasts headerText, which MessageDeleteTask fills with the server error message right before
 * posting this task.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.util.UiUtil;

class MessageDeleteErrorTask implements Runnable {
    final MessageDeleteTask task;
    MessageDeleteErrorTask(MessageDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(task.activity, task.activity.headerText);
    }
}
