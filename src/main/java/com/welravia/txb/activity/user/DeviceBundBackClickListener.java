/*
 * Routes a click on the bind screen's back control into the activity's normal back handling, as if
 * the back key were pressed.
 */
package com.welravia.txb.activity.user;

import android.view.View;

class DeviceBundBackClickListener implements View.OnClickListener {

	final DeviceBundActivity activity;

	DeviceBundBackClickListener(DeviceBundActivity deviceBundActivity) {
		this.activity = deviceBundActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
