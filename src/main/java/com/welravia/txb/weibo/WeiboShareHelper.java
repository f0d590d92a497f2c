package com.welravia.txb.weibo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.net.g;

/**
 * Posts statuses to Weibo with the signed-in user's token.
 */
public class WeiboShareHelper {

	private static final String UPLOAD_URL = "https://api.weibo.com/2/statuses/upload.json";

	private final a_2 token;

	public WeiboShareHelper(a_2 token) {
		this.token = token;
	}

	/**
	 * Posts a status with one picture (statuses/upload): the text, the picture and, when given,
	 * latitude and longitude. The reply, or the failure, goes to listener.
	 */
	public void upload(String status, Bitmap pic, String lat, String lon, g listener) {
		WeiboParameters params = new WeiboParameters();
		params.put("access_token", token.token);
		params.put("status", status);
		params.put("pic", pic);
		if (!TextUtils.isEmpty(lat)) {
			params.put("lat", lat);
		}
		if (!TextUtils.isEmpty(lon)) {
			params.put("long", lon);
		}
		AsyncWeiboRunner.request(UPLOAD_URL, params, "POST", listener);
	}
}
