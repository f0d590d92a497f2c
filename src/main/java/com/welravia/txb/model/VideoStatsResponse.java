/*
 * Parses a response body that carries a "videoStats" array of UnreadSummary entries and a single
 * "stats" object, both read through the same parsed JSONObject.
 */
package com.welravia.txb.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class VideoStatsResponse extends ApiResponse {
	JSONObject json36 = new JSONObject();

	public VideoStatsResponse(String responseBody) {
		super(responseBody);
		try {
			json36 = new JSONObject(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList getVideoStats() {
		ArrayList items = new ArrayList();
		JSONArray favs;
		try {
			// A missing array gives an empty list. Because the catch wraps the loop, a failing
			// entry keeps only earlier items: with entry 2 of 3 bad, entries 0 and 1 are returned.
			favs = json36.getJSONArray("videoStats");
			for (int i = 0; i < favs.length(); i++) {
				UnreadSummary em = new UnreadSummary(favs.getJSONObject(i));
				items.add(em);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	public UnreadSummary getStats() {
		UnreadSummary stats;
		try {
			stats = new UnreadSummary(json36.getJSONObject("stats"));
		} catch (Exception e) {
			// A missing or unreadable stats object falls back to the UnreadSummary string
			// constructor with an empty string, so getStats never returns null.
			stats = new UnreadSummary("");
			e.printStackTrace();
		}
		return stats;
	}

}
