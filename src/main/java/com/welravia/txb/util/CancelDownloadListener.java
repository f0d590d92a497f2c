/*
 * Dialog button handler that closes the download dialog and sets the manager's cancelled flag,
 * which the download loop checks after each chunk.
 */
package com.welravia.txb.util;

import android.content.DialogInterface;

//取消下载的监听器
class CancelDownloadListener implements DialogInterface.OnClickListener {
	
	final VerUpdateManager owner;
	
	CancelDownloadListener(VerUpdateManager manager) {
		owner = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.cancelled = true;
	}
}
