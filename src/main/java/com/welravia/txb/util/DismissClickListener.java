/*
 * Dialog button handler that only dismisses the update prompt and changes no state on the manager
 * it holds.
 */
package com.welravia.txb.util;

import android.content.DialogInterface;

//关闭版本更新提示框的监听器
class DismissClickListener implements DialogInterface.OnClickListener {
	
	final VerUpdateManager owner;
	
	DismissClickListener(VerUpdateManager manager) {
		owner = manager;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
