// Stand-in for the WeChat open SDK's WXAPIFactory: makes an IWXAPI that plays an installed WeChat client taking every request (see ClientWXAPI); what the app sends is kept in sentRequests for tests to read.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

	/** Every request handed to sendReq, oldest first. */
	public static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new ClientWXAPI(context);
	}

	/**
	 * checkSignature is ignored here; in the WeChat SDK it has the client's signature checked.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new ClientWXAPI(context);
	}
}
