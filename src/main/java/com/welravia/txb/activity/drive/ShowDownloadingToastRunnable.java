/*
 * Runnable that shows a short toast, through the application context, telling the user a download
 * is already under way.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.util.UiUtil;

class ShowDownloadingToastRunnable implements Runnable {
    final VideoPlayActivity activity;

    ShowDownloadingToastRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(activity.getApplicationContext(), "正在下载中");
    }
}
