/*
 * Closes the progress dialog of the holder's activity and shows the holder's errorMessage as a
 * short toast.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class BindFailureDialogTask implements Runnable {
    final UserManageInfoRunnable holder;

    BindFailureDialogTask(UserManageInfoRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(holder.activity.progressDialog);
        UiUtil.showShortToast(holder.activity, holder.errorMessage);
    }
}
