/*
 * Runnable posted after an unfavorite request fails; it shows a short toast saying removing the
 * favorite failed.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class UnfavoriteFailureToast implements Runnable {

    final UnfavoriteTask task;

    UnfavoriteFailureToast(UnfavoriteTask unfavoriteTask) {
        this.task = unfavoriteTask;
    }

    public void run() {
        UiUtil.showShortToast(task.activity, "取消收藏失败");
    }
}
