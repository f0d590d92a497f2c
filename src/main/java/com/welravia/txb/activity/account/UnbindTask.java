/*
 * Worker that asks the server to delete the logged-in user's device and reports the result through
 * result tasks posted to the activity's handler.
 */
package com.welravia.txb.activity.account;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.UserApi;

import org.json.JSONException;

class UnbindTask implements Runnable {
	final DeviceUnbundActivity activity;

	UnbindTask(DeviceUnbundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserApi api = new UserApi();
		try {
			// A blocking network call, which is why this Runnable is run on its own thread.
			String data = api.deleteOwnerDevice(LoginPrefs.getUserId());

			ApiResponse response = new ApiResponse(data);

			// Status 0 counts as success: the stored ssid and device id are cleared before
			// UnbindSuccessTask is posted. Any other status stores the server's message for
			// UnbindMessageTask.
			if (response.getStatusCode() == 0) {
				LoginPrefs.setSsid("");
				LoginPrefs.setDeviceId("");

				activity.handler.post(new UnbindSuccessTask(this));
			} else {
				activity.errorMessage = response.getErrorMessage();
				activity.handler.post(new UnbindMessageTask(this));
			}
		} catch (JSONException e) {
			// A JSONException from the call or the parsing posts UnbindFailTask, so the progress
			// dialog is still dismissed.
			activity.handler.post(new UnbindFailTask(this));
			e.printStackTrace();
		}
	}
}
