// Stand-in for the Weibo SDK's obfuscated WeiboException (com.sina.weibo.sdk.b.c): a failed sign-in or request.
package com.sina.weibo.sdk.b;

public class c extends RuntimeException {

	public c(String message) {
		super(message);
	}
}
