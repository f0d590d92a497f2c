/*
 * Runnable that shows a short toast saying the destination was sent successfully.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class SendSuccessToast implements Runnable {
    final PointSearchSendDestinationTask task;

    SendSuccessToast(PointSearchSendDestinationTask task) {
        this.task = task;
    }

    public void run() {
        UiUtil.showShortToast(this.task.activity, "目的地发送成功");
    }
}
