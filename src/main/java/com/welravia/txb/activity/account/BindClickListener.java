/*
 * Click handler that passes a tap to the activity's openBindDevice, which starts the
 * device-binding screen.
 */
package com.welravia.txb.activity.account;

import android.view.View;

class BindClickListener implements View.OnClickListener {

	final DeviceManageActivity_ activity;

	BindClickListener(DeviceManageActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openBindDevice();
	}

}
