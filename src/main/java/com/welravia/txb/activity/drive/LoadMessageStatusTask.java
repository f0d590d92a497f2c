/*
 * Queues a call to activity.loadMessageStatus on the AndroidAnnotations BackgroundExecutor. The
 * id, delay and serial given to the constructor go unchanged to the base Task, which uses them to
 * schedule the call.
 */
package com.welravia.txb.activity.drive;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs loadMessageStatus in the background. Any throwable goes to the default uncaught handler, as
 * if it had been thrown on this thread.
 */
class LoadMessageStatusTask extends BackgroundExecutor.Task {
    /**
     * Set once in the constructor, so execute always has the activity it was created for.
     */
    final DriveRecordMainActivity2_ activity;

    LoadMessageStatusTask(DriveRecordMainActivity2_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.loadMessageStatus();
        } catch (Throwable exception) {
            // The Throwable is passed on with the executing thread, so the process-wide handler
            // sees it as this thread's own failure.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }
}
