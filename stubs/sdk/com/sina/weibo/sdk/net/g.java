// Stand-in for the Weibo SDK's obfuscated RequestListener (com.sina.weibo.sdk.net.g): the answer to a Weibo API request.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.b.c;

public interface g {

	void a(String response);

	void a(c e);
}
