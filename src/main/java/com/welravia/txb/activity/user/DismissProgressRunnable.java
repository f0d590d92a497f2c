/*
 * Dismisses owner.listener.activity.progressDialog, reaching the dialog through the same
 * DeviceBindRunnable chain as DismissLoadingRunnable.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class DismissProgressRunnable implements Runnable {

    final DeviceBindRunnable owner;

    DismissProgressRunnable(DeviceBindRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(owner.listener.activity.progressDialog);
    }
}
