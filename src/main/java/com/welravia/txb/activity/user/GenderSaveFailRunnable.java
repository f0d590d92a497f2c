/*
 * Posted when the server answers with a non-zero status. It dismisses the progress dialog and
 * shows a short "save failed" toast.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class GenderSaveFailRunnable implements Runnable {
    final GenderSaveRunnable owner;

    GenderSaveFailRunnable(GenderSaveRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        UiUtil.dismissProgress(this.owner.activity.progressDialog);
        UiUtil.showShortToast(this.owner.activity, "保存失败");
    }
}
