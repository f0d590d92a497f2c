/*
 * Toasts whatever errorMessage holds when it runs, without dismissing any dialog.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.util.UiUtil;

class ShowStatusTask
        implements Runnable {

    @Override
    public void run() {
        UiUtil.showShortToast(activity, activity.errorMessage);
    }

    ShowStatusTask(DriveRecordMainActivity2 activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2 activity;
}
