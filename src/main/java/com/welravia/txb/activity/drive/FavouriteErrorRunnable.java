/*
 * UI step posted when a favourite change fails: it shows the error text that FavouriteRunnable
 * stored in message and then closes the loading dialog.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.util.UiUtil;

class FavouriteErrorRunnable implements Runnable {
    final FavouriteRunnable owner;

    FavouriteErrorRunnable(FavouriteRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(owner.activity, owner.message);
        UiUtil.dismissProgress(owner.activity.loadingDialog);
    }
}
