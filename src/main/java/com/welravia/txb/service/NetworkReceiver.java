/*
 * Receives connectivity events and compares the current network type with the last one seen. When
 * they differ, it sends 'com.welravia.txb.broadcast.network' with oldType and newType. The last
 * type is kept in a static field and saved in preferences.
 */
package com.welravia.txb.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.PrefsUtil;

public class NetworkReceiver extends BroadcastReceiver {
	private final String netTypeKey = "netType";
	private static int lastNetType = -1;

	private void broadcastNetworkChange(Context context, int oldNetType, int newNetType) {
		LogUtil.log("网络状态变化:"+oldNetType+"->"+newNetType);
		Intent intent = new Intent();
		intent.setAction("com.welravia.txb.broadcast.network");
		intent.putExtra("oldType", oldNetType);
		intent.putExtra("newType", newNetType);
		//发送广播
		context.sendBroadcast(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int netType = NetworkUtils.getNetworkType(context);
		int oldNetType = lastNetType;
		lastNetType = netType;
		// The static field is -1 on the first event of a process, so the saved value is used
		// instead; if that is missing too, any real type counts as a change.
		if (-1==oldNetType) {
			oldNetType = PrefsUtil.getInt(netTypeKey, -1);
		}
		PrefsUtil.putInt(netTypeKey, netType);
		if (netType != oldNetType) {
			broadcastNetworkChange(context, oldNetType, netType);
		}
	}
}
