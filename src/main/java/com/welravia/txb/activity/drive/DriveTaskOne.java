package com.welravia.txb.activity.drive;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that calls loadSummary on the activity. Any Throwable is handed to the default
 * uncaught-exception handler.
 */
class DriveTaskOne extends BackgroundExecutor.Task {

    @Override
    public void execute() {
        try {
            activity.loadSummary();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    DriveTaskOne(DriveRecordMainActivity2_ activity, String id1, int i, String s) {
        super(id1, i, s);
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
