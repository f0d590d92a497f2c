// Part of the stand-in for the Weibo SDK's AsyncWeiboRunner (no SDK class): answers one request as the Weibo API would and
// hands the answer to its listener on the main thread.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.b.c;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

class AnswerDelivery implements Runnable {

	private static final AtomicLong nextStatusId = new AtomicLong(1);

	final String url;
	final WeiboParameters params;
	final g listener;

	AnswerDelivery(String url, WeiboParameters params, g listener) {
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void run() {
		String path = url.substring(url.indexOf("/2/"));
		try {
			Object token = params.get("access_token");
			if (token == null || token.toString().length() == 0) {
				JSONObject error = new JSONObject();
				error.put("error", "auth faild!");
				error.put("error_code", 21301);
				error.put("request", path);
				listener.a(new c(error.toString()));
				return;
			}
			JSONObject status = new JSONObject();
			status.put("created_at",
					new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()));
			status.put("id", nextStatusId.getAndIncrement());
			status.put("text", String.valueOf(params.get("status")));
			listener.a(status.toString());
		} catch (JSONException e) {
			listener.a(new c(e.getMessage()));
		}
	}
}
