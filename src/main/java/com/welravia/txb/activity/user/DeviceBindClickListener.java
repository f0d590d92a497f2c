/*
 * Starts a device bind. It clears any earlier error tip and field highlight, shows a progress
 * dialog kept on the activity, and then runs DeviceBindRunnable on a new thread. That thread's
 * posted runnables later close the dialog.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.ValidationUtils;

class DeviceBindClickListener implements View.OnClickListener {

	final DeviceBundActivity activity;

	DeviceBindClickListener(DeviceBundActivity deviceBundActivity) {
		this.activity = deviceBundActivity;
	}

	@Override
	public void onClick(View v) {
		ValidationUtils.hideText(activity.tipView);
		ValidationUtils.setErrorBackground(activity.deviceNumberEdit, false);

		activity.progressDialog = UiUtil.showProgress(activity, "Loading");
		new Thread(new DeviceBindRunnable(this)).start();
	}
}
