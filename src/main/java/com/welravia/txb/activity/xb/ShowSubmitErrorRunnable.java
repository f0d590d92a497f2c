package com.welravia.txb.activity.xb;

import com.welravia.txb.util.UiUtil;

/**
 * Shows the submit task's message field as it reads when this runs.
 */
class ShowSubmitErrorRunnable implements Runnable {
    final SubmitTask owner;

    ShowSubmitErrorRunnable(SubmitTask a) {
        owner = a;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(owner.activity, owner.message);
    }
}
