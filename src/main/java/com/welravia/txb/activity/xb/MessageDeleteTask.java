/*
 * Deletes the message at a list position by calling locationService.deleteActivities with the
 * device id and the row's messageId. On status 0 it posts MessageDeleteSuccessTask to
 * activity.uiHandler; otherwise it stores the error message in headerText and posts
 * MessageDeleteErrorTask.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

class MessageDeleteTask implements Runnable {
    final XbMainActivity activity;
    private final int position;

    MessageDeleteTask(XbMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        MessageItem item = (MessageItem) activity.items.get(position);
        ApiResponse result = activity.locationService.deleteActivities(LoginPrefs.getDeviceId(), item
                .messageId);
        if (result.getStatusCode() == 0) {
            activity.uiHandler.post(new MessageDeleteSuccessTask(this, position));
        } else {
            // 失败时显示错误信息
            activity.headerText = result.getErrorMessage();
            activity.uiHandler.post(new MessageDeleteErrorTask(this));
        }
    }
}
