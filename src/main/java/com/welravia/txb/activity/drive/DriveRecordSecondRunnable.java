/*
 * Runnable that calls the activity's loadDriveRecords, so a thread or handler can trigger the
 * record load.
 */
package com.welravia.txb.activity.drive;

class DriveRecordSecondRunnable implements Runnable {
    final DriveRecordMainActivity2_ activity;

    DriveRecordSecondRunnable(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadDriveRecords();
    }
}
