package com.welravia.txb.activity.xb;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

/**
 * Marks mblogs read on the server, off the UI thread. Only a nonzero status posts an error toast,
 * with the message passed through pendingTitle.
 */
class FetchDataRunnable implements Runnable {
    final TxbFirstLineMessage activity;

    FetchDataRunnable(TxbFirstLineMessage a) {
        activity = a;
    }

    @Override
    public void run() {
        ApiResponse response = activity.shareService.markMblogsRead(LoginPrefs.getDeviceId());

        if (response.getStatusCode() != 0) {
            activity.pendingTitle = response.getErrorMessage();
            activity.handler.post(new ShowFetchErrorRunnable(this));
        }
    }
}
