/*
 * Toasts the activity's current errorMessage and leaves the progress dialog as it is.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.util.UiUtil;

class ShowMessageTask
        implements Runnable {

    @Override
    public void run() {
        UiUtil.showShortToast(activity, activity.errorMessage);
    }

    ShowMessageTask(DriveRecordMainActivity2 activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2 activity;
}
