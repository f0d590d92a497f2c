/*
 * Header back-button handler that calls the activity's onBackPressed, giving the same result as
 * the system back key.
 */
package com.welravia.txb.activity.account;

import android.view.View;

class UnbindBackListener implements View.OnClickListener {

	final DeviceUnbundActivity activity;

	UnbindBackListener(DeviceUnbundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
