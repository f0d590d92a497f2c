package com.welravia.txb.activity.xb;

/**
 * Reloads page index 0 of the holder's activity.
 */
class RefreshTask implements Runnable {
    final PageHolder owner;

    RefreshTask(PageHolder owner1) {
        super();
        owner = owner1;
    }

    @Override
    public void run() {
        owner.activity.loadPageAsync(0);
    }
}
