/*
 * Asks shareService to delete the items listed in LoginPrefs.tagList for the current device. On
 * status 0 it posts FirstLineRefreshTask to activity.handler; otherwise it stores the error in
 * pendingTitle and posts FirstLineErrorTask. tagList must be set before run, and only the success
 * path clears it.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

class PhotoDeleteTask implements Runnable {
    final TxbFirstLineMessage activity;
    PhotoDeleteTask(TxbFirstLineMessage message) {
        this.activity = message;
    }

    @Override
    public void run() {
        ApiResponse res = activity.shareService.deleteMblogs(LoginPrefs.getDeviceId(), LoginPrefs.tagList);
        if (res.getStatusCode() == 0) {
            activity.handler.post(new FirstLineRefreshTask(this));
        } else {
            activity.pendingTitle = res.getErrorMessage();
            activity.handler.post(new FirstLineErrorTask(this));
        }
    }
}
