/*
 * Posted by UserManageFetchRunnable when the device response cannot be parsed. It only dismisses
 * the progress dialog and shows no message.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class UserManageFetchDismissRunnable implements Runnable {

    final UserManageFetchRunnable owner;

    UserManageFetchDismissRunnable(UserManageFetchRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        UiUtil.dismissProgress(this.owner.activity.progressDialog);
    }
}
