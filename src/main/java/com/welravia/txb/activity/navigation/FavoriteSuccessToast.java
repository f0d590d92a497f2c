/*
 * Posted after a favorite is saved. It toasts the saved category and, if a suggestion row is
 * selected (selectedIndex not -1), marks that row as collected.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class FavoriteSuccessToast implements Runnable {
    final FavoriteSaveTask task;

    FavoriteSuccessToast(FavoriteSaveTask task) {

        this.task = task;
    }

    public void run() {
        UiUtil.showShortToast(this.task.activity, "收藏成功:" + this.task.activity.category);
        if (this.task.activity.selectedIndex != -1)
            this.task.activity.suggestionAdapter.setItemSelected(this.task.activity.selectedIndex, true);
    }
}
