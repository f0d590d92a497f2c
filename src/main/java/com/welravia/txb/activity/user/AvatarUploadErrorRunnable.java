/*
 * Shows the activity's errorMessage through the application context instead of the activity, then
 * dismisses progressDialog. The message is read when the runnable runs.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.util.UiUtil;

class AvatarUploadErrorRunnable implements Runnable {
    final AvatarUploadCallback owner;

    AvatarUploadErrorRunnable(AvatarUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(TxbApplication.getInstance(), owner.activity.errorMessage);
        UiUtil.dismissProgress(owner.activity.progressDialog);
    }
}
