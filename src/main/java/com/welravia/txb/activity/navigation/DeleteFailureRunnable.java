/*
 * Shows the activity's currentTag, which DeleteDestinationRunnable set to the response's error
 * message, as a short toast.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class DeleteFailureRunnable implements Runnable {
    final DeleteDestinationRunnable owner;

    DeleteFailureRunnable(DeleteDestinationRunnable aDeleteDestinationRunnable) {
        owner = aDeleteDestinationRunnable;
    }
    @Override
    public void run() {
        UiUtil.showShortToast(owner.activity, owner.activity.currentTag);
    }
}
