/*
 * Posted after a favorite is removed. It shows a success toast and, if a suggestion row is
 * selected, clears that row's collected mark.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class UnfavoriteSuccessToast implements Runnable {
    final UnfavoriteTask task;

    UnfavoriteSuccessToast(UnfavoriteTask unfavoriteTask) {
        task = unfavoriteTask;
    }

    public void run() {
        UiUtil.showShortToast(task.activity, "取消收藏成功");
        if (task.activity.selectedIndex != -1)
            task.activity.suggestionAdapter.setItemSelected(task.activity.selectedIndex, false);
    }
}
