/*
 * A Runnable that only hides the activity's progress dialog, with no toast and no list change.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.util.UiUtil;

class DismissDialogTask
        implements Runnable {

    @Override
    public void run() {
        UiUtil.dismissProgress(activity.progressDialog);
    }

    DismissDialogTask(DriveRecordMainActivity2 activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2 activity;
}
