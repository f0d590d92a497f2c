/*
 * Runnable that calls the activity's loadSummary, so a thread or handler can trigger the summary
 * load.
 */
package com.welravia.txb.activity.drive;

class DriveRecordFirstRunnable implements Runnable {
    final DriveRecordMainActivity2_ activity;

    DriveRecordFirstRunnable(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadSummary();
    }
}
