/*
 * Click handler for the confirm button that opens the unbind confirmation dialog through
 * showUnbindDialog.
 */
package com.welravia.txb.activity.account;

import android.view.View;

class UnbindConfirmListener implements View.OnClickListener {

	final DeviceUnbundActivity_ activity;

	UnbindConfirmListener(DeviceUnbundActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showUnbindDialog();
	}

}
