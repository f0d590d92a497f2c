/*
 * Shows the activity's errorMessage as a toast through the application context, then dismisses the
 * progress dialog. errorMessage must be set before this runs.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.util.UiUtil;

class PhotoCutDismissRunnable implements Runnable {
    final PhotoCutActivity activity;

    PhotoCutDismissRunnable(PhotoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(TxbApplication.getInstance(), activity.errorMessage);
        UiUtil.dismissProgress(activity.progressDialog);
    }
}
