/*
 * Parses a response body and exposes its "nonce" and "serverTime" fields as strings; each getter
 * returns an empty string when its value can't be read.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * 获取nonce和服务器时间的响应数据
 */
public class NonceResponse extends ApiResponse {

	JSONObject json30 = new JSONObject();

	public NonceResponse(String responseBody) {
		super(responseBody);
		try {
			json30 = new JSONObject(responseBody);
		} catch (Exception e) {
			// Resetting to an empty object keeps json30 non-null after a failed parse, so both
			// getters return empty strings.
			json30 = new JSONObject();
			e.printStackTrace();
		}

	}

	public String getNonce() {
		String data = "";
		try {
			// A missing field logs the exception and leaves the empty-string default.
			data = json30.getString("nonce");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public String getServerTime() {
		String result = "";
		try {
			result = json30.getString("serverTime");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
