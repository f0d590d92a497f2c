/*
 * Signs in again with the stored refresh token and routes the boot screen by the result. Status 0
 * saves the login, opens the next page and finishes the boot screen. Any other status stores the
 * server message and posts BootScreenNavigateTask, which reads errorMessage from this task.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;

import com.welravia.txb.activity.account.DeviceManageActivity_;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.TokenResponse;
import com.welravia.txb.service.UserApi;

import org.json.JSONException;

class BootScreenCheckTask implements Runnable {

    final BootScreenActivity activity;
    String errorMessage;

    BootScreenCheckTask(BootScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            UserApi api = new UserApi();
            String response = api.login("", "", LoginPrefs.getRefreshToken());

            TokenResponse authorization = new TokenResponse(response);
            if (authorization.getStatusCode() == 0) {
                LoginPrefs.saveLogin(activity.getApplicationContext(), authorization);

                // A non-empty session config id opens the main frame with pageCode 1. An empty one
                // sends the user to device management first.
                if (!"".equals(authorization.getSessionConfig().getId())) {
                    Intent intent = new Intent(activity, TxbFrameActivity.class);
                    intent.putExtra("pageCode", 1);
                    activity.startActivity(intent);
                } else {
                    DeviceManageActivity_.intentBuilder(activity).start();
                }
                activity.finish();
            } else {
                errorMessage = authorization.getErrorMessage();
                activity.handler.post(new BootScreenNavigateTask(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
