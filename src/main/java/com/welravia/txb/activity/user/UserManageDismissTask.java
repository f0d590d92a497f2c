/*
 * Closes the user management screen's stored progress dialog without showing a message or changing
 * the screen.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class UserManageDismissTask implements Runnable {
    final UserManageActivity activity;

    UserManageDismissTask(UserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(activity.progressDialog);
    }
}
