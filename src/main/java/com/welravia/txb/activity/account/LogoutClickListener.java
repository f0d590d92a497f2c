/*
 * Click handler that passes a tap to the activity's logout, which closes registered activities and
 * starts the logout work.
 */
package com.welravia.txb.activity.account;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

	final DeviceManageActivity_ activity;

	LogoutClickListener(DeviceManageActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logout();
	}

}
