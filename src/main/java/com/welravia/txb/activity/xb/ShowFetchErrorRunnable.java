package com.welravia.txb.activity.xb;

import com.welravia.txb.util.UiUtil;

/**
 * Shows pendingTitle, set by FetchDataRunnable just before posting.
 */
class ShowFetchErrorRunnable implements Runnable {
    final FetchDataRunnable owner;

    ShowFetchErrorRunnable(FetchDataRunnable a) {
        owner = a;
    }

    @Override
    public void run() {
        UiUtil.showShortToast(owner.activity, owner.activity.pendingTitle);
    }
}
