/*
 * Runs after a successful save by SaveDestinationRunnable. In order, it refreshes the adapter,
 * shows a toast and dismisses progressDialog, reaching all of them through owner.activity.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * UI side of a successful save. It redraws a list that already holds the new flag and id.
 */
class SaveDestinationSuccessRunnable implements Runnable {
    final SaveDestinationRunnable owner;

    SaveDestinationSuccessRunnable(SaveDestinationRunnable aSaveDestinationRunnable) {
        owner = aSaveDestinationRunnable;
    }
    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
        UiUtil.showShortToast(owner.activity, "收藏成功");
        UiUtil.dismissProgress(owner.activity.progressDialog);
    }
}
