/*
 * Ends a failed photo deletion: closes the progress dialog and toasts pendingTitle, the error
 * message PhotoDeleteTask stored just before posting this task.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.util.UiUtil;

class FirstLineErrorTask implements Runnable {
    final PhotoDeleteTask loader;
    FirstLineErrorTask(PhotoDeleteTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(loader.activity.progressDialog);
        UiUtil.showShortToast(loader.activity, loader.activity.pendingTitle);
    }
}
