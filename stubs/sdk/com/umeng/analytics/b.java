// Stand-in for the Umeng analytics SDK's obfuscated agent class com.umeng.analytics.b (page, resume/pause and profile calls): plain no-ops.
package com.umeng.analytics;

import android.content.Context;

public class b {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(String page) {
	}

	public static void b(String page) {
	}

	public static void a(boolean flag) {
	}

	public static void c(String userId) {
	}

	public static void a() {
	}
}
