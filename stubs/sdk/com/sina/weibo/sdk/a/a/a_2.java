// Stand-in for the Weibo SDK's obfuscated SsoHandler (com.sina.weibo.sdk.a.a.a_2). No real sign-in: it plays an installed Weibo
// client whose user accepts, so authorize answers the listener at once with a fresh token for the app key (uid, access_token,
// expires_in one day).
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;

import java.util.UUID;

public class a_2 {

	private final b authInfo;

	public a_2(Activity activity, b authInfo) {
		this.authInfo = authInfo;
	}

	/** Signs in and hands the answer to the listener. */
	public void a(d listener) {
		Bundle values = new Bundle();
		values.putString("uid", String.valueOf(authInfo.appKey.hashCode() & 0x7fffffff));
		values.putString("access_token", UUID.randomUUID().toString());
		values.putString("expires_in", "86400");
		listener.a(values);
	}

	/** Takes activity results; this stand-in starts no activity of its own, so there is none to take. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
