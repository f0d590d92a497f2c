/*
 * Runs a second after a successful disconnect: closes the progress dialog and re-clicks the tool
 * button, with no toast.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.util.UiUtil;

class RetrySuccessRunnable implements Runnable {
    final RetryRunnable owner;

    RetrySuccessRunnable(RetryRunnable a) {
        owner = a;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(owner.owner.activity.progressDialog);
        owner.owner.activity.toolButton.performClick();
    }
}
