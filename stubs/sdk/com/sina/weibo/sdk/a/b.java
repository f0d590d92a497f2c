// Stand-in for the Weibo SDK's obfuscated AuthInfo (com.sina.weibo.sdk.a.b): the app key of a sign-in (the stand-in's sign-in
// needs neither its redirect address nor its scope).
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {

	public final String appKey;

	public b(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}
}
