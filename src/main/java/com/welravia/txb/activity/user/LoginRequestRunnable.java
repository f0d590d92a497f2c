/*
 * Runs the login request on the worker thread started by LoginClickListener. It hashes the
 * password and calls UserApi.login. On status 0 it saves the session and opens the next screen;
 * otherwise it hands the server's error to LoginErrorHintRunnable. A final post always dismisses
 * the progress dialog.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;

import com.welravia.txb.activity.account.DeviceManageActivity_;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.TokenResponse;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.util.ValidationUtils;

class LoginRequestRunnable implements Runnable {

    final LoginClickListener owner;

    LoginRequestRunnable(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String phone = owner.activity.phoneEdit.getText().toString();
            String password = owner.activity.passwordEdit.getText().toString();
            UserApi api = new UserApi();
            // Only the output of ValidationUtils.sha256Hex is passed to the API. The plain
            // password text is not sent.
            String response = api.login(phone, ValidationUtils.sha256Hex(password), "");
            TokenResponse tokenResponse = new TokenResponse(response);
            if (tokenResponse.getStatusCode() == 0) {
                LoginPrefs.saveLogin(owner.activity.getApplicationContext(), tokenResponse);
                // Remember ticked or not, the password itself is not kept: the saved refresh token
                // logs the user in again.
                LoginPrefs.setUserName(owner.activity.phoneEdit.getText().toString());
                // Stores an empty value keyed by the phone number. UserLoginPhoneWatcher copies
                // whatever is stored under the typed number into the password field.
                LoginPrefs.putPreference(owner.activity.phoneEdit.getText().toString(), "");
                // A non-empty session config id goes to TxbFrameActivity with pageCode 1, and an
                // empty id opens DeviceManageActivity_ instead. A null id also takes the first
                // branch, since "".equals(null) is false.
                if (!"".equals(tokenResponse.getSessionConfig().getId())) {
                    Intent intent = new Intent(owner.activity, TxbFrameActivity.class);
                    intent.putExtra("pageCode", 1);
                    owner.activity.startActivity(intent);
                } else {
                    DeviceManageActivity_.intentBuilder(owner.activity).start();
                }
                owner.activity.finish();
            } else {
                owner.activity.errorMessage = tokenResponse.getErrorMessage();
                owner.activity.handler.post(new LoginErrorHintRunnable(this));
            }
        } catch (Exception e) {
        }
        // Any exception above is swallowed, and this post still runs. The dialog therefore closes
        // after success, a server error or a thrown failure.
        owner.activity.handler.post(new LoginDismissRunnable(this));
    }
}
