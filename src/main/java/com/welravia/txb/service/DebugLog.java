/*
 * Sends Android error and debug log output only while the public static flag enabled is true;
 * errors use a fixed tag.
 */
package com.welravia.txb.service;

import android.util.Log;

public class DebugLog {
	
	public static boolean enabled = true;
	static String TAG = "WAIQIN";
	
	public static void logError(String message) {
		if(enabled)
			Log.e(TAG, message);
	}

	public static void logDebug(String tag, String message) {
		if(enabled)
			Log.d(tag, message);
	}
}
