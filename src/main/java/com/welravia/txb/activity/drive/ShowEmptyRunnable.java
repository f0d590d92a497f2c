/*
 * Runnable that shows the activity's current errorMessage as a short toast, so errorMessage must
 * be set before it is posted.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.util.UiUtil;

class ShowEmptyRunnable implements Runnable {
    final AccidentVideoActivity activity;

    ShowEmptyRunnable(AccidentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(activity, activity.errorMessage);
    }
}
