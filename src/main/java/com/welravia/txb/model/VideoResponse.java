/*
 * Parses a response body and builds a Video from its nested "video" object.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class VideoResponse extends ApiResponse {

	JSONObject json33 = new JSONObject();

	public VideoResponse(String responseBody) {
		super(responseBody);
		try {
			json33 = new JSONObject(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Video getVideo() {
		JSONObject o;
		try {
			o = json33.getJSONObject("video");
		} catch (Exception e) {
			// A missing or unreadable video object still yields a Video built from an empty
			// JSONObject, so getVideo never returns null.
			o = new JSONObject();
			e.printStackTrace();
		}

		return new Video(o);

	}

}
