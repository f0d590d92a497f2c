/*
 * Runnable that logs the stored user id out through UserApi, and clears the saved login only when
 * the parsed response reports status code 0.
 */
package com.welravia.txb.activity.account;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.UserApi;

class LogoutTask implements Runnable {
	final DeviceManageActivity activity;

	LogoutTask(DeviceManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserApi api = new UserApi();
		String resp = api.logout(LoginPrefs.getUserId());

		ApiResponse response = new ApiResponse(resp);

		// Any other status leaves the saved login in place.
		if (response.getStatusCode() == 0) {
			LoginPrefs.clearLogin(activity.getApplicationContext());
		}
	}

}
