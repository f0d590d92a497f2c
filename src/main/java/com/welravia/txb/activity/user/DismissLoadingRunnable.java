/*
 * Dismisses the progress dialog of the activity reached through the owning DeviceBindRunnable's
 * listener field.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class DismissLoadingRunnable implements Runnable {
    final DeviceBindRunnable owner;

    DismissLoadingRunnable(DeviceBindRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(owner.listener.activity.progressDialog);
    }
}
