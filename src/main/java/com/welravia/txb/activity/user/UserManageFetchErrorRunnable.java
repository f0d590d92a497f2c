/*
 * Posted when the device lookup returns a status other than 0 or 404. It dismisses the progress
 * dialog and shows a network failure toast.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class UserManageFetchErrorRunnable implements Runnable {

    final UserManageFetchRunnable owner;

    UserManageFetchErrorRunnable(UserManageFetchRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        UiUtil.dismissProgress(this.owner.activity.progressDialog);
        UiUtil.showShortToast(this.owner.activity, "网络连接失败！");
    }
}
