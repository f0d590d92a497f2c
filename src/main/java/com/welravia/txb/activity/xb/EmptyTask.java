package com.welravia.txb.activity.xb;

/**
 * Does nothing when run; it only holds the activity.
 */
class EmptyTask implements Runnable {
    final XbMainActivity activity;
    EmptyTask(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
