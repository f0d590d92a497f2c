package com.welravia.txb.weibo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Weibo status as the API answers it: {"created_at":...,"id":...,"text":...}. Callers only
 * tell such an answer from other text, so none of its fields is kept.
 */
public class WeiboStatus {

	/**
	 * Null when the text is not such JSON.
	 */
	public static WeiboStatus parse(String text) {
		try {
			new JSONObject(text);
			return new WeiboStatus();
		} catch (JSONException e) {
			return null;
		}
	}
}
