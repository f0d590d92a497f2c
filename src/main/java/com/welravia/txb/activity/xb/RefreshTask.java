package com.welravia.txb.activity.xb;

/**
 * Shows position 0 of the freshly loaded total in the holder's activity title.
 */
class RefreshTask implements Runnable {
    final LoadDataRunnable owner;

    RefreshTask(LoadDataRunnable owner1) {
        super();
        owner = owner1;
    }

    @Override
    public void run() {
        owner.activity.updateTitle(0);
    }
}
