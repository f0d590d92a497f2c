/*
 * Parses a response body and turns each entry of its "histories" array into a RoadPointDetail,
 * keeping array order.
 */
package com.welravia.txb.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * 历史纪录的响应数据
 */
public class HistoriesResponse extends ApiResponse {
	JSONObject json26 = new JSONObject();

	public HistoriesResponse(String responseBody) {
		super(responseBody);
		try {
			json26 = new JSONObject(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList getHistories() {
		ArrayList items = new ArrayList();
		JSONArray favs;
		try {
			// A missing array gives an empty list. The catch wraps the whole loop, so a failing
			// entry ends it: with entry 1 of 3 bad, only entry 0 is returned.
			favs = json26.getJSONArray("histories");
			for (int i = 0; i < favs.length(); i++) {
				RoadPointDetail em = new RoadPointDetail(favs.getJSONObject(i));
				items.add(em);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

}
