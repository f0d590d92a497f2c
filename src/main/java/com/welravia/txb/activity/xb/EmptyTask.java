package com.welravia.txb.activity.xb;

/**
 * Runs the activity's news check (refreshTask) on a new thread, because it does network I/O.
 */
class EmptyTask implements Runnable {
    final XbMainActivity activity;
    EmptyTask(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Thread(activity.refreshTask).start();
    }
}
