// Stand-in for the Weibo SDK's AsyncWeiboRunner: runs a Weibo API request and hands the answer to its listener on the main
// thread. No Weibo server is called: it plays the Weibo API taking the request. Each request's parameters are kept in
// sentRequests for tests to read. A request without "access_token" is answered with Weibo's error JSON (error_code 21301)
// through a(c); any other (the app only posts statuses/upload.json) is answered with the new status: created_at (now), id,
// text (the sent "status"). See AnswerDelivery.
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AsyncWeiboRunner {

	/** One request as the app sent it. */
	public static class SentRequest {
		public final WeiboParameters params;

		SentRequest(WeiboParameters params) {
			this.params = params;
		}
	}

	/** Every request handed to request, oldest first. */
	public static final List<SentRequest> sentRequests = Collections.synchronizedList(new ArrayList<SentRequest>());

	public static void request(String url, WeiboParameters params, String httpMethod, g listener) {
		sentRequests.add(new SentRequest(params));
		new Handler(Looper.getMainLooper()).post(new AnswerDelivery(url, params, listener));
	}
}
