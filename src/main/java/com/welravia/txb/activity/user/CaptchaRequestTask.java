/*
 * Asks the server to text a code to the entered phone for the activity's pageAction, then posts
 * the matching result task to the activity's handler. Status 0 stores the nonce and server time,
 * which the verify step later hashes and sends. A 403 status and all other statuses post their own
 * error tasks.
 */
package com.welravia.txb.activity.user;

import org.json.JSONException;

import com.welravia.txb.model.NonceResponse;
import com.welravia.txb.service.UserApi;

class CaptchaRequestTask implements Runnable {
    final CheckCaptchaActivity activity;

    CaptchaRequestTask(CheckCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.apiService = new UserApi();
            String response = activity.apiService.requestSmsCode(
                    activity.phoneEdit.getText().toString(),
                    activity.pageAction);
            NonceResponse nonceResponse = new NonceResponse(response);

            if (nonceResponse.getStatusCode() == 0) {
                activity.nonce = nonceResponse.getNonce();
                activity.serverTime = nonceResponse.getServerTime();
                activity.handler.post(new CaptchaSentTask(this));
            } else if (403 == nonceResponse.getStatusCode()) {
                activity.handler.post(new CaptchaRateLimitTask(this));
            } else {
                // The message is stored on the activity, where CaptchaErrorTask reads it.
                activity.errorMessage = nonceResponse.getErrorMessage();
                activity.handler.post(new CaptchaErrorTask(this));
            }
        } catch (JSONException e) {
            activity.handler.post(new CaptchaExceptionTask(this));
            e.printStackTrace();
        }
    }
}
