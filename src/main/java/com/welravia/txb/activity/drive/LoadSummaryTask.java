/*
 * Schedules activity.loadSummary through BackgroundExecutor, passing id, delay and serial straight
 * to the base Task.
 */
package com.welravia.txb.activity.drive;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that calls loadSummary on the activity. Any Throwable is handed to the default
 * uncaught-exception handler.
 */
class LoadSummaryTask extends BackgroundExecutor.Task {

    @Override
    public void execute() {
        try {
            activity.loadSummary();
        } catch (Throwable throwable) {
            // Catching Throwable rather than Exception routes errors to the default handler as
            // well.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    LoadSummaryTask(DriveRecordMainActivity2_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    /**
     * Final and assigned in the constructor, so execute always sees the activity this task was
     * built for.
     */
    final DriveRecordMainActivity2_ activity;
}
