package com.welravia.txb.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.a_2;

/**
 * Keeps the Weibo sign-in (uid, access token, expiry time) in the app's own SharedPreferences.
 */
public class WeiboAuthHelper {

	private static final String PREFS_NAME = "weibo_auth";
	private static final String KEY_UID = "uid";
	private static final String KEY_TOKEN = "access_token";
	private static final String KEY_EXPIRES = "expires_time";

	/**
	 * The stored sign-in, as loadToken reads it; an empty token when none was saved.
	 */
	public static a_2 createAuth(Context context) {
		return loadToken(context);
	}

	public static a_2 loadToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		a_2 token = new a_2();
		token.uid = prefs.getString(KEY_UID, "");
		token.token = prefs.getString(KEY_TOKEN, "");
		token.expiresTime = prefs.getLong(KEY_EXPIRES, 0);
		return token;
	}

	public static void saveToken(Context context, a_2 token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_UID, token.uid);
		editor.putString(KEY_TOKEN, token.token);
		editor.putLong(KEY_EXPIRES, token.expiresTime);
		editor.commit();
	}
}
