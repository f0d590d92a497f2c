/*
 * Broadcast receiver that, for any intent it receives, prints a note and asks the manager to
 * launch the app with the given context.
 */
package com.welravia.txb.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InstallCompleteReceiver extends BroadcastReceiver {
	
	final VerUpdateManager owner;
	
	InstallCompleteReceiver(VerUpdateManager manager) {
		owner = manager;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("接收到安装完成apk的广播");
		owner.launchApp(context);
	}
}
