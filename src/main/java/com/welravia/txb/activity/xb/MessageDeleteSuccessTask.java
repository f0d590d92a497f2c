/*
 * After a successful delete, toasts a confirmation, removes the row at the captured position from
 * activity.items and notifies the adapter, so neighbouring rows recompute their date headers and
 * dividers.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.util.UiUtil;

class MessageDeleteSuccessTask implements Runnable {
    final MessageDeleteTask task;
    private final int position;
    MessageDeleteSuccessTask(MessageDeleteTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(task.activity, "删除成功");
        task.activity.items.remove(position);
        task.activity.adapter.notifyDataSetChanged();
    }
}
