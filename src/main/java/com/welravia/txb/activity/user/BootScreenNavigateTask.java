/*
 * Shows the failed sign-in message, then replaces the boot screen with the welcome page when no
 * user name is stored, or with the login page otherwise.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.UiUtil;

class BootScreenNavigateTask implements Runnable {
    final BootScreenCheckTask task;

    BootScreenNavigateTask(BootScreenCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(task.activity, task.errorMessage);
        Intent intent;
        if ("".equals(LoginPrefs.getUserName())) {
            intent = new Intent(task.activity, WelcomeActivity.class);
        } else {
            intent = new Intent(task.activity, UserLoginActivity.class);
        }
        // The boot screen is finished after the next page starts, so back does not return to it.
        task.activity.startActivity(intent);
        task.activity.finish();
    }
}
