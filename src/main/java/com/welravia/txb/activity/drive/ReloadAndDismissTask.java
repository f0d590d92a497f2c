/*
 * Calls loadSummary and only then hides the progress dialog, so the dialog stays up until that
 * call returns.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.util.UiUtil;

class ReloadAndDismissTask
        implements Runnable {

    @Override
    public void run() {
        activity.loadSummary();
        UiUtil.dismissProgress(activity.progressDialog);
    }

    ReloadAndDismissTask(DriveRecordMainActivity2 activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2 activity;
}
