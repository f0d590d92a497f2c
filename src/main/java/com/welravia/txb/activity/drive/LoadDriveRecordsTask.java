/*
 * A BackgroundExecutor task from AndroidAnnotations. The id, delay and serial given to the
 * constructor go to the base Task, which schedules by them, and execute runs loadDriveRecords on
 * the executor's thread.
 */
package com.welravia.txb.activity.drive;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that calls loadDriveRecords on the activity. Any Throwable is handed to the default
 * uncaught-exception handler.
 */
class LoadDriveRecordsTask extends BackgroundExecutor.Task {

    @Override
    public void execute() {
        try {
            activity.loadDriveRecords();
        } catch (Throwable throwable) {
            // The failure goes to the default handler as if the current thread had not caught it,
            // instead of vanishing inside the executor.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    LoadDriveRecordsTask(DriveRecordMainActivity2_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
