package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Shows the wait-until-loaded toast through the context of owner.adapter.
 */
class LoadingToastRunnable implements Runnable {
    final AddFavoriteTask owner;

    LoadingToastRunnable(AddFavoriteTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(owner.adapter.activity, "请在加载完成后再点击该按钮");
    }
}
