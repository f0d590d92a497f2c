/*
 * Reads the integer "count" field from a server response, keeping its own JSONObject beside what
 * ApiResponse parses.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * 数量统计的响应数据
 */

public class CountResponse extends ApiResponse {
	JSONObject json28 = new JSONObject();
	
	public CountResponse(String responseBody) {
		super(responseBody);
		try {
			// If the body can't be parsed, json28 keeps its empty default, so getCount falls back
			// to 0.
			json28 = new JSONObject(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public CountResponse(JSONObject data){
		super(data);
		json28=data;
	}

	public int getCount() {
		int ct = 0;
		try {
			// A missing count field, or one that can't be read as an int, logs the exception and
			// returns 0.
			ct = json28.getInt("count");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ct;
	}

}
