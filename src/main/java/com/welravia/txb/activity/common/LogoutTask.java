/*
 * Runnable started by the exit listener that sends a disconnect request and logs the status code
 * and error message when the request does not succeed.
 */
package com.welravia.txb.activity.common;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.util.LogUtil;

class LogoutTask
        implements Runnable {

    final LogoutClickListener listener;

    LogoutTask(LogoutClickListener logoutclicklistener) {
        listener = logoutclicklistener;
    }

    @Override
    public void run() {
        ApiResponse response = new ApiUrlBuilder().disconnect();
        // Zero counts as success. Any other code is only logged and is never retried.
        if (response.getStatusCode() != 0) {
            LogUtil.log("code:" + response.getStatusCode() + "message:" + response.getErrorMessage());
        }
    }
}
