/*
 * Background half of the device bind. It sends the stored user id and the typed device number
 * through UserApi, parses the reply as a Device, and on status code 0 stores it and opens the
 * register page. Main-thread clean-up is posted back through the activity's handler.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.Device;
import com.welravia.txb.service.UserApi;

class DeviceBindRunnable implements Runnable {

	final DeviceBindClickListener listener;

	DeviceBindRunnable(DeviceBindClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			UserApi api = new UserApi();
			String jsonResponse = api.bindDevice(LoginPrefs.getUserId(),
					listener.activity.deviceNumberEdit.getText().toString());
			Device device = new Device(jsonResponse);
			// Status 0 is success. Any other code shows the reply's error message and posts
			// DismissProgressRunnable instead of DeviceBindDoneRunnable, so the bind screen stays
			// open.
			if (device.getStatusCode() == 0) {
				LoginPrefs.saveCarInfo(device);
				Intent i = new Intent(listener.activity,
						UserRegisteredActivity.class);
				// PAGE_CODE_REGISTER makes UserRegisteredActivity show its register page rather
				// than the car model page.
				i.putExtra(UserRegisteredActivity.PAGE_CODE_KEY,
						UserRegisteredActivity.PAGE_CODE_REGISTER);
				listener.activity.startActivity(i);
				listener.activity.handler.post(new DeviceBindDoneRunnable(this));
			} else {
				listener.activity.showMessage(device.getErrorMessage());
				listener.activity.handler
						.post(new DismissProgressRunnable(this));
			}
		} catch (Exception e) {
			// Any exception from the request or the parsing shows no message; the thread only
			// posts DismissLoadingRunnable.
			listener.activity.handler
					.post(new DismissLoadingRunnable(this));
		}
	}
}
