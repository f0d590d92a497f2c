/*
 * Loads the user's device to refresh the car brand. Status 0 stores the model's brand on the
 * activity and in LoginPrefs, and other statuses post a network error. UserManageRefreshRunnable
 * is posted in every case.
 */
package com.welravia.txb.activity.user;

import org.json.JSONException;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.CarModel;
import com.welravia.txb.model.Device;

class UserManageLoadRunnable implements Runnable {

    final UserManageActivity activity;

    UserManageLoadRunnable(UserManageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Device device = new Device(this.activity.userApi.getOwnerDevice(LoginPrefs.getUserId()));
            switch (device.getStatusCode()) {
                case 0:
                    CarModel model = device.getCar().getModel();
                    this.activity.carBrand = model.getBrand();
                    LoginPrefs.setCarBrand(this.activity.carBrand);
                    break;
                default:
                    this.activity.handler.post(new UserManageNetworkErrorRunnable(this));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Posted from finally, so it runs after any error runnable posted above on the same
            // handler. After a failure the view shows the brand already stored in LoginPrefs.
            this.activity.handler.post(new UserManageRefreshRunnable(this));
        }
    }
}
