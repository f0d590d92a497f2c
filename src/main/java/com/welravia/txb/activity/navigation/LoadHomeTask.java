/*
 * Fetches the device status for the logged-in device and leaves it on activity.deviceStatus, where
 * HomeSuccessRunnable reads the car position.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.data.LoginPrefs;

class LoadHomeTask implements Runnable {

	final MyNavigationActivity activity;

	LoadHomeTask(MyNavigationActivity activity) {

		this.activity = activity;

	}

	@Override
	public void run() {

		activity.deviceStatus = activity.settingsHelper
			.getDeviceStatus(LoginPrefs.getDeviceId());

		if (activity.deviceStatus.getStatusCode() == 0) {

			activity.handler.post(new HomeSuccessRunnable(this));

		} else {

			// The error text is stored before posting, because HomeFailureRunnable toasts
			// pendingText.
			this.activity.pendingText = activity.deviceStatus
				.getErrorMessage();

			this.activity.handler.post(new HomeFailureRunnable(this));

		}

	}

}
