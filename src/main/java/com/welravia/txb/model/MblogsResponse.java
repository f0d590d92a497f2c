/*
 * Parses a response body and turns each entry of its "mblogs" array into a Video, keeping array
 * order.
 */
package com.welravia.txb.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * mblogs 列表的响应数据
 */
public class MblogsResponse extends ApiResponse implements Serializable {
	JSONObject json27 = new JSONObject();

	public MblogsResponse(String responseBody) {
		super(responseBody);
		try {
			json27 = new JSONObject(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList getMblogs() {
		ArrayList items = new ArrayList();
		JSONArray favs;
		try {
			// A missing "mblogs" key gives an empty list. The catch is outside the loop, so a
			// failing entry ends the loop but keeps what was built: with entry 3 of 5 bad, entries
			// 0 to 2 are returned.
			favs = json27.getJSONArray("mblogs");
			for (int i = 0; i < favs.length(); i++) {
				Video em = new Video(favs.getJSONObject(i));
				items.add(em);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}


}
