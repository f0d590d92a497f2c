/*
 * Shows the activity's errorMessage in the tip view. LoginRequestRunnable sets that message before
 * posting this runnable, so the text is already in place.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.ValidationUtils;

class LoginErrorHintRunnable implements Runnable {
    final LoginRequestRunnable owner;

    LoginErrorHintRunnable(LoginRequestRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        ValidationUtils.showText(this.owner.owner.activity.tipView, this.owner.owner.activity.errorMessage);
    }
}
