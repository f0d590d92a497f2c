/*
 * Posted to the image view activity's handler as the load thread's last step, closing the
 * activity's loading dialog.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.util.UiUtil;

class DismissProgressRunnable implements Runnable {
    final ImageLoadThread owner;

    DismissProgressRunnable(ImageLoadThread a) {
        owner = a;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(owner.activity.loadingDialog);
    }
}
