package com.welravia.txb.weibo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Weibo status as the API answers it: {"created_at":...,"id":...,"text":...}.
 */
public class WeiboParser {

	public String createdAt;
	public String id;
	public String text;

	/**
	 * Null when the text is not such JSON.
	 */
	public static WeiboParser parse(String text) {
		try {
			JSONObject json = new JSONObject(text);
			WeiboParser status = new WeiboParser();
			status.createdAt = json.optString("created_at");
			status.id = json.optString("id");
			status.text = json.optString("text");
			return status;
		} catch (JSONException e) {
			return null;
		}
	}
}
