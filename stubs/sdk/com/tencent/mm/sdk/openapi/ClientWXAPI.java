// Part of the WeChat open SDK stand-in: the IWXAPI that WXAPIFactory makes. It plays an installed WeChat client that takes
// every request: sendReq keeps the request and answers it as the client does, by starting the app's
// <package>.wxapi.WXEntryActivity with the answer (the request's transaction, errCode ERR_OK); handleIntent hands such an
// answer to the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

class ClientWXAPI implements IWXAPI {

	static final String EXTRA_TYPE = "wxapi_command_type";
	static final String EXTRA_TRANSACTION = "wxapi_baseresp_transaction";
	static final String EXTRA_ERR_CODE = "wxapi_baseresp_errcode";

	private final Context context;

	ClientWXAPI(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		// The app id is dropped here; the WeChat SDK's registerApp registers it with the WeChat
		// client.
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		WXAPIFactory.sentRequests.add(req);
		String pkg = context.getPackageName();
		Intent answer = new Intent();
		answer.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
		answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		answer.putExtra(EXTRA_TYPE, req.getType());
		answer.putExtra(EXTRA_TRANSACTION, req.transaction);
		answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		context.startActivity(answer);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		// Unlike the WeChat SDK, requests coming from WeChat never reach onReq; only share answers
		// are read.
		if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != SendMessageToWX.TYPE) {
			return false;
		}
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		handler.onResp(resp);
		return true;
	}
}
