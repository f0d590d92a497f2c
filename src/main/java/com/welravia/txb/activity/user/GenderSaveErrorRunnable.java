/*
 * Posted when building the gender JSON throws. It only dismisses the progress dialog and shows no
 * message.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class GenderSaveErrorRunnable implements Runnable {
    final GenderSaveRunnable owner;

    GenderSaveErrorRunnable(GenderSaveRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        UiUtil.dismissProgress(this.owner.activity.progressDialog);
    }
}
