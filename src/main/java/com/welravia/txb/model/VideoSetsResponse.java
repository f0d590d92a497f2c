/*
 * Parses a response body and turns each entry of its "videoSets" array into an Event, keeping
 * array order.
 */
package com.welravia.txb.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class VideoSetsResponse extends ApiResponse {
	JSONObject json34 = new JSONObject();

	public VideoSetsResponse(String responseBody) {
		super(responseBody);
		try {
			json34 = new JSONObject(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList getVideoSets() {
		ArrayList items = new ArrayList();
		JSONArray favs;
		try {
			// A missing key gives an empty list. The catch sits outside the loop, so a bad entry
			// ends it: with entry 1 of 3 failing, only entry 0 is returned.
			favs = json34.getJSONArray("videoSets");
			for (int i = 0; i < favs.length(); i++) {
				Event em = new Event(favs.getJSONObject(i));
				items.add(em);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

}
