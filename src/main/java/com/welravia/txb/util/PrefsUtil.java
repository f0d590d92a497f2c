/*
 * Reads and writes single int or string values in the app's default SharedPreferences, which are
 * looked up through the TxbApplication instance on every call. Writes use commit, so each put
 * saves before it returns. Gets return the given default when the key is absent.
 */
package com.welravia.txb.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welravia.txb.service.TxbApplication;

public class PrefsUtil {
	public static void putInt(String name, int value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TxbApplication.getInstance());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(name, value);
		editor.commit();
	}
	
	public static void putString(String name, String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TxbApplication.getInstance());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(name, value);
		editor.commit();
	}
	
	public static int getInt(String name, int defaultValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TxbApplication.getInstance());
		// A key that was stored with putString makes this call throw ClassCastException instead of
		// returning the default.
		return prefs.getInt(name, defaultValue);
	}
	
	public static String getString(String name, String defaultValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TxbApplication.getInstance());
		return prefs.getString(name, defaultValue);
	}
}
