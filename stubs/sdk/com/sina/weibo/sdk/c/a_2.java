// Stand-in for the Weibo SDK's obfuscated LogUtil (com.sina.weibo.sdk.c.a_2): writes to the Android log.
package com.sina.weibo.sdk.c;

import android.util.Log;

public class a_2 {

	public static void b(String tag, String message) {
		Log.d(tag, message);
	}

	public static void c(String tag, String message) {
		Log.e(tag, message);
	}
}
