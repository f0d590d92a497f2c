/*
 * Runs on the image view activity's handler when the thread's download returned null, showing a
 * short failure toast.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.util.UiUtil;

class DownloadFailRunnable implements Runnable {
    final ImageLoadThread owner;

    DownloadFailRunnable(ImageLoadThread a) {
        owner = a;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(owner.activity, "下载失败");
    }
}
