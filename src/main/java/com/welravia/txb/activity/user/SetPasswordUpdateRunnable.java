/*
 * Writes the activity's errorMessage into the tip view, then dismisses the progress dialog. The
 * message must be set before this is posted.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.ValidationUtils;

class SetPasswordUpdateRunnable implements Runnable {
    final SetPasswordActivity activity;

    SetPasswordUpdateRunnable(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ValidationUtils.showText(this.activity.tipView, this.activity.errorMessage);
        UiUtil.dismissProgress(this.activity.progressDialog);
    }
}
