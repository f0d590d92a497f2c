/*
 * Parses a response body and exposes its "favoriteId" string, returning an empty string when the
 * body or the field can't be read.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * 返回收藏ID的响应数据
 */
public class FavoriteIdResponse extends ApiResponse {

	JSONObject json31 = new JSONObject();

	public FavoriteIdResponse(String responseBody) {
		super(responseBody);
		try {
			// On a parse error json31 keeps its empty default object.
			json31 = new JSONObject(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getFavoriteId() {
		String favoriteId = "";
		try {
			favoriteId = json31.getString("favoriteId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return favoriteId;
	}
}
