/*
 * Posted by CancelFavoriteTask when the server returns a non-zero status or the request throws;
 * shows a fixed failure toast and dismisses the activity's loading dialog.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class CancelFavoriteFailureRunnable implements Runnable {

    final CancelFavoriteTask task;

    CancelFavoriteFailureRunnable(CancelFavoriteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(task.activity, "取消收藏失败");
        UiUtil.dismissProgress(task.activity.loadingDialog);
    }
}
