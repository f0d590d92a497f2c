/*
 * Chooses the server action for the form. PAGE_RESET_PASSWORD resets the password, and every other
 * pageCode registers a new user. Exceptions from either call are dropped here.
 */
package com.welravia.txb.activity.user;

class SetPasswordSubmitRunnable implements Runnable {
    final SetPasswordActivity activity;

    SetPasswordSubmitRunnable(SetPasswordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            if (activity.pageCode == SetPasswordActivity.PAGE_RESET_PASSWORD) {
                activity.resetPassword();
            } else {
                activity.registerUser();
            }
        } catch (Exception e) {
        }
    }
}
