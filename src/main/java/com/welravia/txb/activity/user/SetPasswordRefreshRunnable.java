/*
 * Shows the activity's errorMessage in the tip view, then dismisses the progress dialog. Whoever
 * posts it must set errorMessage first, or the earlier text shows.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.ValidationUtils;

class SetPasswordRefreshRunnable implements Runnable {
    final SetPasswordActivity activity;

    SetPasswordRefreshRunnable(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ValidationUtils.showText(activity.tipView, activity.errorMessage);
        UiUtil.dismissProgress(activity.progressDialog);
    }
}
