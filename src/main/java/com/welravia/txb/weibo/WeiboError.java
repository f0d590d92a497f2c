package com.welravia.txb.weibo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error answer of the Weibo API: {"error":...,"error_code":...,"request":...}.
 */
public class WeiboError {

	private String error;
	private String errorCode;
	private String request;

	/**
	 * Text that is not such JSON is kept whole as the error.
	 */
	public static WeiboError parse(String text) {
		WeiboError err = new WeiboError();
		try {
			JSONObject json = new JSONObject(text);
			err.error = json.optString("error");
			err.errorCode = json.optString("error_code");
			err.request = json.optString("request");
		} catch (JSONException e) {
			err.error = text;
		}
		return err;
	}

	@Override
	public String toString() {
		if (errorCode == null) {
			return "微博错误：" + error;
		}
		return "微博错误 " + errorCode + "：" + error + "（" + request + "）";
	}
}
