// Stand-in for the Weibo SDK's WeiboParameters: the named values of one Weibo API request (text values and a picture).
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class WeiboParameters {

	private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}
}
