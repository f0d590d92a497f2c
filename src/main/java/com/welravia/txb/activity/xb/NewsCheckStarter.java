package com.welravia.txb.activity.xb;

/**
 * Runs the activity's news check (newsCheckTask) on a new thread, because it does network I/O.
 */
class NewsCheckStarter implements Runnable {
    final XbMainActivity activity;
    NewsCheckStarter(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Thread(activity.newsCheckTask).start();
    }
}
