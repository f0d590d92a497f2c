/*
 * Toasts a success message ending in the activity's favoriteTag, then hands the RoadPoint given to
 * the constructor to the activity's onCollectChanged.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.util.UiUtil;

class AddFavoriteSuccessRunnable implements Runnable {
    final AddFavoriteTask task;
    private final RoadPoint favorite;

    AddFavoriteSuccessRunnable(AddFavoriteTask task, RoadPoint favorite) {
        this.task = task;
        this.favorite = favorite;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(task.activity, "收藏成功:" + task.activity.favoriteTag);
        task.activity.onCollectChanged(favorite);
    }
}
