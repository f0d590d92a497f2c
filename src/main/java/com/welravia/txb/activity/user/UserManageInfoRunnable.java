/*
 * Logs the current user out. Status 0 posts CancelBindAndRestartTask; any other status posts
 * BindFailureDialogTask.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

class UserManageInfoRunnable implements Runnable {

    String errorMessage;
    final UserManageActivity activity;

    UserManageInfoRunnable(UserManageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String userId = LoginPrefs.getUserId();
        String result = this.activity.userApi.logout(userId);
        ApiResponse response = new ApiResponse(result);
        if (response.getStatusCode() == 0) {
            this.activity.handler.post(new CancelBindAndRestartTask(this));
        } else {
            // The message is kept on this runnable rather than the activity, and the posted task
            // is given this instance.
            this.errorMessage = response.getErrorMessage();
            this.activity.handler.post(new BindFailureDialogTask(this));
        }
    }
}
