// Stand-in for the Weibo SDK's obfuscated AuthInfo (com.sina.weibo.sdk.a.b): the app key, redirect address and scope of a sign-in.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {

	public final String appKey;
	public final String redirectUrl;
	public final String scope;

	public b(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
