package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * UI side of a successful save. It redraws a list that already holds the new flag and id.
 */
class SaveSuccessRunnable2 implements Runnable {
    final SaveDestinationRunnable owner;

    SaveSuccessRunnable2(SaveDestinationRunnable aSaveDestinationRunnable) {
        owner = aSaveDestinationRunnable;
    }
    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
        UiUtil.showShortToast(owner.activity, "收藏成功");
        UiUtil.dismissProgress(owner.activity.progressDialog);
    }
}
