package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Posted on failure. selectedName holds the server error text, or 收藏失败 when the task failed.
 */
class AddFavoriteFailureRunnable implements Runnable {

    final AddFavoriteTask task;

    AddFavoriteFailureRunnable(AddFavoriteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(task.activity, task.activity.selectedName);
        UiUtil.dismissProgress(task.activity.loadingDialog);
    }
}
