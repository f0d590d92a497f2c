/*
 * Parses a response body and turns each entry of its "favorites" array into a RoadPoint, keeping
 * array order.
 */
package com.welravia.txb.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * 收藏列表的响应数据
 */
public class FavoritesResponse extends ApiResponse {
	JSONObject json25 = new JSONObject();
	public FavoritesResponse(String responseBody) {
		super(responseBody);
		try {
			json25 = new JSONObject(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList getFavorites() {
		ArrayList items = new ArrayList();
		JSONArray favs;
		try {
			// A missing array gives an empty list. Because the catch sits outside the loop, a bad
			// entry stops the loop but keeps earlier items: if entry 2 of 4 fails, entries 0 and 1
			// are returned.
			favs = json25.getJSONArray("favorites");
			for (int i = 0; i < favs.length(); i++) {
				RoadPoint em = new RoadPoint(favs.getJSONObject(i));
				items.add(em);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}


}
