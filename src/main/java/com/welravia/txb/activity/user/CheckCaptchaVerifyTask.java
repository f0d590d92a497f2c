/*
 * Sends the entered code to the server for checking. If it passes, the task opens the password
 * page with the data that page needs. The activity is reached through the click listener, and
 * results come back through tasks posted to its handler.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.util.ValidationUtils;

class CheckCaptchaVerifyTask implements Runnable {
    final CheckCaptchaVerifyClickListener task;

    CheckCaptchaVerifyTask(CheckCaptchaVerifyClickListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        JSONObject body = new JSONObject();
        try {
            UserApi api = new UserApi();
            // The nonce and server time are the values CaptchaRequestTask stored, so a code must
            // have been requested first.
            body.put("nonce", this.task.activity.nonce);
            body.put("serverTime", this.task.activity.serverTime);
            body.put("mobile", this.task.activity.phoneEdit.getText().toString());
            // The code is hashed with the nonce appended, so the raw code is not sent in the body.
            // Code "1234" with nonce "ab" sends the SHA-256 hex of "1234ab".
            String codeWithNonce = this.task.activity.captchaEdit.getText().toString() + this.task.activity.nonce;
            body.put("verifyCode", ValidationUtils.sha256Hex(codeWithNonce));

            String data = api.verifySmsCode(body);
            ApiResponse response = new ApiResponse(data);
            if (response.getStatusCode() == 0) {
                Intent intent = new Intent(this.task.activity,
                        SetPasswordActivity.class);
                // The page code, phone, raw code, nonce and server time all go to the password
                // step.
                intent.putExtra(
                        SetPasswordActivity.EXTRA_PAGE_CODE, this.task.activity.pageCode);
                intent.putExtra("phone",
                        this.task.activity.phoneEdit.getText().toString());
                intent.putExtra("Captcha", this.task.activity.captchaEdit
                        .getText().toString());
                intent.putExtra("nonce", this.task.activity.nonce);
                intent.putExtra("serverTime", this.task.activity.serverTime);
                this.task.activity.startActivity(intent);
                this.task.activity.handler.post(new CheckCaptchaDismissTask(this));
            } else {
                this.task.activity.errorMessage = response.getErrorMessage();
                this.task.activity.handler.post(new CheckCaptchaErrorTask(this));
            }
        } catch (JSONException e) {
            // A JSON failure posts DismissDialogRunnable instead of a message task.
            this.task.activity.handler.post(new DismissDialogRunnable(this));
            e.printStackTrace();
        }
    }
}
