/*
 * Runnable that just calls the activity's refreshList, so that a list refresh can be posted or
 * scheduled.
 */
package com.welravia.txb.activity.drive;

class LoadVideosRunnable implements Runnable {
    final AccidentVideoActivity activity;

    LoadVideosRunnable(AccidentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshList();
    }
}
