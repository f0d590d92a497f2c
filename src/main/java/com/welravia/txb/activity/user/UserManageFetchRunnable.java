/*
 * Looks up the user's device and chooses where UserManageActivity goes next from the status code.
 * 0 opens the unbind flow with the parsed device, 404 opens device management, and any other code
 * posts an error toast.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;

import org.json.JSONException;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.Device;

class UserManageFetchRunnable implements Runnable {
    final UserManageActivity activity;

    UserManageFetchRunnable(UserManageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Device device = new Device(this.activity.userApi.getOwnerDevice(LoginPrefs.getUserId()));
            // One empty intent is created here and handed to whichever open method the status
            // selects.
            Intent intent = new Intent();
            switch (device.getStatusCode()) {
                case 0:
                    this.activity.openDeviceUnbind(intent, device);
                    break;
                case 404:
                    this.activity.openDeviceManage(intent);
                    break;
                default:
                    this.activity.handler.post(new UserManageFetchErrorRunnable(this));
                    break;
            }
        } catch (JSONException e) {
            // A JSONException while parsing only closes the progress dialog. The stack trace goes
            // to the log.
            this.activity.handler.post(new UserManageFetchDismissRunnable(this));
            e.printStackTrace();
        }
    }
}
