/*
 * Takes the nested "location" object from an already-parsed result and reads its "lat" and "lng"
 * as doubles. The constructor is package-private, so only code in this package can build one.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * 经纬度信息
 */
public class LocationResponse extends ApiResponse {

	JSONObject json37 = new JSONObject();

	LocationResponse(JSONObject result) {
		super(result);
		try {
			json37 = result.getJSONObject("location");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public double getLat() {
		double lat = 0;
		try {
			// A missing or unreadable coordinate returns 0, which callers can't tell apart from a
			// real zero.
			lat = json37.getDouble("lat");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lat;
	}

	public double getLng() {
		double lng = 0;
		try {
			lng = json37.getDouble("lng");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lng;

	}

}
