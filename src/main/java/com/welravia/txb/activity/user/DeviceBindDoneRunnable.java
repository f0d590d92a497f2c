/*
 * Runs on the main thread after a successful bind. It clears the tip and the error highlight,
 * dismisses the progress dialog and finishes the bind screen. By then DeviceBindRunnable has
 * already started UserRegisteredActivity.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.ValidationUtils;

class DeviceBindDoneRunnable implements Runnable {

	final DeviceBindRunnable listener;

	DeviceBindDoneRunnable(DeviceBindRunnable listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		ValidationUtils.hideText(listener.listener.activity.tipView);
		ValidationUtils.setErrorBackground(
				listener.listener.activity.deviceNumberEdit, false);
		UiUtil.dismissProgress(listener.listener.activity.progressDialog);
		listener.listener.activity.finish();
	}
}
