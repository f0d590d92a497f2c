// Stand-in for the Weibo SDK's obfuscated Oauth2AccessToken (com.sina.weibo.sdk.a.a_2): uid, access token and expiry time of a sign-in.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class a_2 {

	public String uid;
	public String token;
	/** Milliseconds since the epoch at which the token stops being valid; 0 = unknown. */
	public long expiresTime;

	/** Whether the token is set and not yet expired. */
	public boolean a() {
		return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
	}

	/** Reads a token from a sign-in answer: "uid", "access_token" and "expires_in" (seconds from now). */
	public static a_2 a(Bundle values) {
		a_2 token = new a_2();
		token.uid = values.getString("uid");
		token.token = values.getString("access_token");
		String expiresIn = values.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
			token.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
		return token;
	}
}
