/*
 * Parses a response body and turns each entry of its "videoes" array into a Video, keeping array
 * order.
 */
package com.welravia.txb.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * 获取视频列表的响应数据
 */
public class VideoListResponse extends ApiResponse {
	JSONObject json35 = new JSONObject();

	public VideoListResponse(String responseBody) {
		super(responseBody);
		try {
			json35 = new JSONObject(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList getVideos() {
		ArrayList items = new ArrayList();
		JSONArray favs;
		try {
			// A missing key gives an empty list. The catch wraps the loop, so a failing entry
			// stops it: with entry 2 of 4 bad, entries 0 and 1 are returned.
			favs = json35.getJSONArray("videoes");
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
