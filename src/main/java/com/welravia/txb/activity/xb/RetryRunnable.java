/*
 * Runs on its own thread after the toolbar tap, requesting a disconnect through ApiUrlBuilder and
 * reporting back on the activity's handler.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.util.LogUtil;

class RetryRunnable implements Runnable {
    final ToolbarClickListener owner;

    RetryRunnable(ToolbarClickListener a) {
        owner = a;
    }

    @Override
    public void run() {
        ApiUrlBuilder urlBuilder = new ApiUrlBuilder();
        ApiResponse responseInfo = urlBuilder.disconnect();

        if (responseInfo.getStatusCode() != 0) {
            LogUtil.log("code:" + responseInfo.getStatusCode() + "message:"
                    + responseInfo.getErrorMessage());
            // pendingTitle is set before posting, so RetryFailRunnable reads this text on the UI
            // thread.
            owner.activity.pendingTitle = responseInfo.getErrorMessage();

            owner.activity.handler.post(new RetryFailRunnable(this));
        } else {
            // Success is reported one second (1000 ms) later.
            owner.activity.handler.postDelayed(new RetrySuccessRunnable(this),
                    1000);
        }
    }
}
