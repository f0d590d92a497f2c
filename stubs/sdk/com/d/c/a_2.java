// Replacement for the obfuscated cloud upload SDK's IO (com.d.c.a_2) that activity/user/PhotoCutActivity calls: a real
// multipart/form-data POST of the file with the token, done off the calling thread (see UploadTask). The address is the setting
// "uploadUrl" (default SharedPreferences of the given Context); unset, "apiBase" + "/upload"; unset too, or no Context,
// "http://127.0.0.1:8081/upload".
package com.d.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class a_2 {

	/** The key to pass when the server names the stored file; no "key" field is sent then. */
	public static String a = null;

	/** Uploads the file at uri with authorizer's token, key (unless a) and extra's fields; the answer goes to callback. */
	public static void a(Context context, com.d.a.a_2 authorizer, String key, Uri uri, com.d.e.d extra,
			com.d.e.a_2 callback) {
		new Thread(new UploadTask(context, uploadAddress(context), authorizer.token, key, uri, extra.a, callback)).start();
	}

	static String uploadAddress(Context context) {
		if (context != null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String url = prefs.getString("uploadUrl", null);
			if (!TextUtils.isEmpty(url)) {
				return url;
			}
			String base = prefs.getString("apiBase", null);
			if (!TextUtils.isEmpty(base)) {
				return base.endsWith("/") ? base + "upload" : base + "/upload";
			}
		}
		return "http://127.0.0.1:8081/upload";
	}
}
