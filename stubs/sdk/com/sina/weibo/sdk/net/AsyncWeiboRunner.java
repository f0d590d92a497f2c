// Stand-in for the Weibo SDK's AsyncWeiboRunner: runs a Weibo API request and hands the answer to its listener on the main
// thread. No Weibo server is called: it plays the Weibo API taking the request. Each request is kept in sentRequests for tests
// to read. A request without "access_token" is answered with Weibo's error JSON (error_code 21301) through a(c); any other (the
// app only posts statuses/upload.json) is answered with the new status: created_at (now), id, text (the sent "status").
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.b.c;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class AsyncWeiboRunner {

	/** One request as the app sent it. */
	public static class SentRequest {
		public final String url;
		public final String httpMethod;
		public final WeiboParameters params;

		SentRequest(String url, String httpMethod, WeiboParameters params) {
			this.url = url;
			this.httpMethod = httpMethod;
			this.params = params;
		}
	}

	/** Every request handed to request, oldest first. */
	public static final List<SentRequest> sentRequests = Collections.synchronizedList(new ArrayList<SentRequest>());

	private static final AtomicLong nextStatusId = new AtomicLong(1);

	public static void request(final String url, final WeiboParameters params, String httpMethod, final g listener) {
		sentRequests.add(new SentRequest(url, httpMethod, params));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				answer(url, params, listener);
			}
		});
	}

	private static void answer(String url, WeiboParameters params, g listener) {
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
