/*
 * Through its UnfavoriteRunnable's owner's activity, shows a toast saying that removing the
 * favorite failed and dismisses the progress dialog.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class UnfavoriteFailureRunnable implements Runnable {
    
    final UnfavoriteRunnable owner;

    UnfavoriteFailureRunnable(UnfavoriteRunnable runnable) {
        owner = runnable;
    }
    @Override
    public void run() {
        UiUtil.showShortToast(owner.owner.activity, "取消收藏失败");
        UiUtil.dismissProgress(owner.owner.activity.progressDialog);
    }
}
