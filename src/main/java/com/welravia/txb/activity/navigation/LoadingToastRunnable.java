package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Shows the wait-until-loaded toast through the context of owner.listener.
 */
class LoadingToastRunnable implements Runnable {
    final DestinationListSendTask owner;

    LoadingToastRunnable(DestinationListSendTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(owner.listener.activity, "请在加载完成后再点击该按钮");
    }
}
