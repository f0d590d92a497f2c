/*
 * UI-thread handler for a failed disconnect: closes the progress dialog, toasts the error saved in
 * pendingTitle and re-clicks the tool button.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.util.UiUtil;

class RetryFailRunnable implements Runnable {
    final RetryRunnable owner;

    RetryFailRunnable(RetryRunnable a) {
        owner = a;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(owner.owner.activity.progressDialog);
        UiUtil.showShortToast(owner.owner.activity,
                owner.owner.activity.pendingTitle);
        owner.owner.activity.toolButton.performClick();
    }
}
