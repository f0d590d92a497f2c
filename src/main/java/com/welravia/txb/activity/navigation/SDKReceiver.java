/*
 * Turns the map SDK's error broadcasts, registered by MyNavigationActivity, into toasts on that
 * activity. A key error is shown only once per activity through its keyErrorShown flag, a network
 * error is shown every time, and any other action is shown as its own text.
 */
package com.welravia.txb.activity.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class SDKReceiver extends BroadcastReceiver {
	final MyNavigationActivity activity;

	public SDKReceiver(MyNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if (s.equals("permission check error")) {
			if (this.activity.keyErrorShown)
				return;
			this.activity.keyErrorShown = true;
			Toast.makeText(this.activity,
					"key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置",
					Toast.LENGTH_SHORT).show();
			return;
		} else if (s
				.equals("network error")) {
			Toast.makeText(this.activity, "网络出错",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.activity, s, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
