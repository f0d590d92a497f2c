/*
 * Parses a response body and exposes its refreshToken and accessToken strings, plus Owner and
 * Device objects built from the same top-level JSON object.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * 获取token的响应数据
 */
public class TokenResponse extends ApiResponse {

	JSONObject json32 = new JSONObject();

	public TokenResponse(String responseBody) {
		super(responseBody);
		try {
			json32 = new JSONObject(responseBody);
		} catch (Exception e) {
			// After a failed parse the object is empty, so both token getters return empty strings
			// and Owner and Device receive an empty object.
			json32 = new JSONObject();
			e.printStackTrace();
		}

	}

	public String getRefreshToken() {
		String data = "";
		try {
			data = json32.getString("refreshToken");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public String getAccessToken() {
		String result = "";
		try {
			result = json32.getString("accessToken");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each call builds a new Owner from the whole response object, not from a nested field;
	 * getSessionConfig does the same for Device.
	 */
	public Owner getUserProfile() {
		return new Owner(json32);
	}

	public Device getSessionConfig() {
		return new Device(json32);
	}

}
