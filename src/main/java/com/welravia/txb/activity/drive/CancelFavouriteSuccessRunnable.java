/*
 * UI step posted by FavouriteRunnable after the server accepts removing a favourite: it shows a
 * confirmation toast, puts the favourite icon back on downloadButton and closes the loading
 * dialog.
 */
package com.welravia.txb.activity.drive;

import android.widget.Toast;

import com.welravia.txb.R;
import com.welravia.txb.util.UiUtil;

class CancelFavouriteSuccessRunnable implements Runnable {
    final FavouriteRunnable owner;

    CancelFavouriteSuccessRunnable(FavouriteRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
        owner.activity.downloadButton.setImageResource(R.drawable.button_favourite);
        UiUtil.dismissProgress(owner.activity.loadingDialog);
    }
}
