/*
 * Click handler that passes any tap on its view to the activity's goBack, which runs the
 * back-press path.
 */
package com.welravia.txb.activity.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final DeviceManageActivity_ activity;

	BackClickListener(DeviceManageActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}

}
