package com.welravia.txb.activity.xb;

import com.welravia.txb.util.UiUtil;

/**
 * Shows pendingTitle, set by MarkReadRunnable just before posting.
 */
class ShowMarkReadErrorRunnable implements Runnable {
    final MarkReadRunnable owner;

    ShowMarkReadErrorRunnable(MarkReadRunnable a) {
        owner = a;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(owner.activity, owner.activity.pendingTitle);
    }
}
