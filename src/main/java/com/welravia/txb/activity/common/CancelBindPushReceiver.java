/*
 * Listens for the app's own broadcast action and, when its txbFrame extra asks to cancel the push
 * binding, makes the owning frame activity stop its alarm, push connection and background service.
 */
package com.welravia.txb.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CancelBindPushReceiver extends BroadcastReceiver {

	final TxbFrameActivity activity;
	
	CancelBindPushReceiver(TxbFrameActivity frameActivity){
		super();
		activity = frameActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.welravia.txb.broadcast")) {

			final String txbFrame = intent.getStringExtra("txbFrame");

			if (null != txbFrame && "cancelBindBaiduPush".equals(txbFrame)) {
				
				activity.stopServices();

			}

		}

	}

}
