/*
 * Confirm-button handler on the update prompt: it closes the prompt and has the manager show the
 * download progress dialog.
 */
package com.welravia.txb.util;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	
	final VerUpdateManager owner;
	
	UpdateConfirmListener(VerUpdateManager manager) {
		owner = manager;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.showProgressDialog();
	}
}
