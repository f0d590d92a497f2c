/*
 * Posted by CancelFavoriteTask once the server and FavoriteStore have dropped the favorite: toasts
 * success, sets hasCollectChanged, resets pointId and tag to empty strings, then calls
 * onCollectChanged with null since no favorite remains.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class CancelFavoriteSuccessRunnable implements Runnable {

    final CancelFavoriteTask task;

    CancelFavoriteSuccessRunnable(CancelFavoriteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(task.activity, "取消收藏成功");
        task.activity.hasCollectChanged = true;
        task.activity.pointId = "";
        task.activity.tag = "";
        task.activity.onCollectChanged(null);
    }
}
