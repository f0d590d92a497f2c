package com.welravia.txb.activity.xb;

import com.welravia.txb.util.UiUtil;

/**
 * Shows the submit task's message as it read when this was posted.
 */
class ShowSubmitErrorRunnable implements Runnable {
    final SubmitTask owner;
    private final String message;

    ShowSubmitErrorRunnable(SubmitTask a) {
        owner = a;
        message = a.message;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(owner.activity, message);
    }
}
