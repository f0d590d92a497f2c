/*
 * Closes the progress dialog and shows a fixed "save failed" toast when the server returns a
 * nonzero status.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class NickNameSaveFailTask implements Runnable {
    final NickNameSaveTask task;

    NickNameSaveFailTask(NickNameSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.activity.progressDialog);
        UiUtil.showShortToast(task.activity, "保存失败");
    }
}
