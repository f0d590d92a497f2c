/*
 * Shows the error message that SaveDestinationRunnable left in the activity's pageTitle as a short
 * toast, then dismisses the progress dialog.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class SaveFailureRunnable implements Runnable {
    final SaveDestinationRunnable owner;

    SaveFailureRunnable(SaveDestinationRunnable aSaveDestinationRunnable) {
        owner = aSaveDestinationRunnable;
    }
    @Override
    public void run() {
        UiUtil.showShortToast(owner.activity, owner.activity.pageTitle);
        UiUtil.dismissProgress(owner.activity.progressDialog);
    }
}
