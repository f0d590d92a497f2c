// Stand-in for the Umeng analytics SDK's MobclickAgent: the calls the app makes, as plain no-ops (nothing is recorded or sent).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
