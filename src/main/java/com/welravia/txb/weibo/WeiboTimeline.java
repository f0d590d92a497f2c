package com.welravia.txb.weibo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list answer of the Weibo API: {"statuses":[...],"total_number":n}.
 */
public class WeiboTimeline {

	/** WeiboStatus entries, one per status that parsed. */
	public List statuses = new ArrayList();
	public int totalNumber;

	/**
	 * Null when the text is not such JSON.
	 */
	public static WeiboTimeline parse(String text) {
		try {
			JSONObject json = new JSONObject(text);
			WeiboTimeline timeline = new WeiboTimeline();
			timeline.totalNumber = json.optInt("total_number");
			JSONArray list = json.optJSONArray("statuses");
			for (int i = 0; list != null && i < list.length(); i++) {
				WeiboStatus status = WeiboStatus.parse(list.optString(i));
				if (status != null) {
					timeline.statuses.add(status);
				}
			}
			return timeline;
		} catch (JSONException e) {
			return null;
		}
	}
}
