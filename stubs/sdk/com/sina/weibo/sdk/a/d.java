// Stand-in for the Weibo SDK's obfuscated WeiboAuthListener (com.sina.weibo.sdk.a.d): cancel, complete and error of a sign-in.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

import com.sina.weibo.sdk.b.c;

public interface d {

	void a();

	void a(Bundle values);

	void a(c e);
}
