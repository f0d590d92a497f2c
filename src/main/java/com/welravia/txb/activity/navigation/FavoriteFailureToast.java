package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class FavoriteFailureToast implements Runnable {
    final FavoriteSaveTask task;

    FavoriteFailureToast(FavoriteSaveTask task) {
        this.task = task;
    }

    /**
     * Shows the error message that FavoriteSaveTask left in pendingKeyword.
     */
    public void run() {
        UiUtil.showShortToast(this.task.activity, this.task.activity.pendingKeyword);
    }
}
