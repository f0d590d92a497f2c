package com.welravia.txb.activity.drive;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that calls loadDriveRecords on the activity. Any Throwable is handed to the default
 * uncaught-exception handler.
 */
class DriveTaskTwo extends BackgroundExecutor.Task {

    @Override
    public void execute() {
        try {
            activity.loadDriveRecords();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    DriveTaskTwo(DriveRecordMainActivity2_ activity, String id1, int i, String s) {
        super(id1, i, s);
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
