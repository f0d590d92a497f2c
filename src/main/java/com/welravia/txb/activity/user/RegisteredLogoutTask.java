/*
 * Sends a logout for the stored user id, then clears the saved login only on success. Nothing is
 * posted to the UI, whatever the outcome.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.UserApi;

/**
 * Logs the stored user out on the server.
 */
class RegisteredLogoutTask implements Runnable {
    final UserRegisteredActivity activity;

    RegisteredLogoutTask(UserRegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new UserApi is created on each run.
        String response = new UserApi().logout(LoginPrefs.getUserId());

        ApiResponse data = new ApiResponse(response);
        // Local login is cleared only on status 0; otherwise it is kept.
        if (data.getStatusCode() == 0)
            LoginPrefs.clearLogin(activity.getApplicationContext());
    }
}
