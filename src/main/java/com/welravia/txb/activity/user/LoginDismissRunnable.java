/*
 * Closes the login progress dialog, reaching the activity through LoginRequestRunnable and then
 * LoginClickListener.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class LoginDismissRunnable implements Runnable {
    final LoginRequestRunnable owner;

    LoginDismissRunnable(LoginRequestRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        UiUtil.dismissProgress(this.owner.owner.activity.progressDialog);
    }
}
