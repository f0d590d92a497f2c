package com.welravia.txb.activity.drive;

import android.widget.Toast;

import com.welravia.txb.R;
import com.welravia.txb.util.UiUtil;

/**
 * Confirms adding, shows the downloaded icon on downloadButton and closes the loading dialog.
 */
class FavouriteSuccessRunnable implements Runnable {
    final FavouriteRunnable owner;

    FavouriteSuccessRunnable(FavouriteRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "收藏成功", Toast.LENGTH_SHORT).show();
        owner.activity.downloadButton.setImageResource(R.drawable.button_downloaded);
        UiUtil.dismissProgress(owner.activity.loadingDialog);
    }
}
