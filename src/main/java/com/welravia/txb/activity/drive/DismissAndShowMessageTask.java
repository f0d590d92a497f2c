/*
 * Hides the activity's progress dialog, then toasts the text currently held in its shared
 * errorMessage field, which is read when the task runs.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.util.UiUtil;

class DismissAndShowMessageTask
        implements Runnable {

    @Override
    public void run() {
        UiUtil.dismissProgress(activity.progressDialog);
        UiUtil.showShortToast(activity, activity.errorMessage);
    }

    DismissAndShowMessageTask(DriveRecordMainActivity2 activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2 activity;
}
