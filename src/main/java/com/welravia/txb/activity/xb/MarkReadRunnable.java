/*
 * Background call that marks this device's mblogs read; on a nonzero status it stores the error
 * text in pendingTitle and posts a toast of it to the UI handler.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

class MarkReadRunnable implements Runnable {
    final TxbFirstLineMessage activity;

    MarkReadRunnable(TxbFirstLineMessage a) {
        activity = a;
    }

    @Override
    public void run() {
        ApiResponse response = activity.shareService.markMblogsRead(LoginPrefs.getDeviceId());

        if (response.getStatusCode() != 0) {
            activity.pendingTitle = response.getErrorMessage();
            activity.handler.post(new ShowMarkReadErrorRunnable(this));
        }
    }
}
