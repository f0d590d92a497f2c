/*
 * Runnable that reports a playback error by toasting the activity's errorMessage and then closing
 * the loading dialog.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.util.UiUtil;

class ShowPlayErrorRunnable implements Runnable {
    final VideoPlayActivity activity;

    ShowPlayErrorRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(activity, activity.errorMessage);
        UiUtil.dismissProgress(activity.loadingDialog);
    }
}
