package com.welravia.txb.service;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.ServerConfig;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.PrefsUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sends a request to the server address of the setting "apiBase" + path and returns the reply
 * text. It never returns null: a failure gives a reply whose status code is -1 (server error),
 * -2 (no network) or -3 (network error), as ApiResponse reads them. box = the call goes to the
 * in-car box, which also gets the box session token.
 */
public class ApiClient {
	static final int timeout = 15000;

	public static String get(String path) {
		return send("GET", path, null, false);
	}

	public static String get(String path, boolean box) {
		return send("GET", path, null, box);
	}

	public static String delete(String path) {
		return send("DELETE", path, null, false);
	}

	public static String delete(String path, boolean box) {
		return send("DELETE", path, null, box);
	}

	public static String post(String path, JSONObject body) {
		return send("POST", path, body, false);
	}

	public static String put(String path, JSONObject body) {
		return send("PUT", path, body, false);
	}

	public static String put(String path, JSONObject body, boolean box) {
		return send("PUT", path, body, box);
	}

	static String baseUrl() {
		return PrefsUtil.getString("apiBase", "http://127.0.0.1:" + ServerConfig.serverPort);
	}

	static String failure(int code) {
		return "{\"status\":{\"code\":" + code + "}}";
	}

	static void header(HttpURLConnection connection, String name, String value) {
		if (value != null && value.length() > 0) {
			connection.setRequestProperty(name, value);
		}
	}

	static String send(String method, String path, JSONObject body, boolean box) {
		if (NetworkUtils.getNetworkType(TxbApplication.getInstance()) == NetworkUtils.noNetwork) {
			return failure(-2);
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(baseUrl() + path.replace(" ", "%20")).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			header(connection, "accessToken", LoginPrefs.getAccessToken());
			header(connection, "userId", LoginPrefs.getUserId());
			header(connection, "imei", StoragePaths.imei);
			if (box) {
				header(connection, "sessionToken", ServerConfig.getSessionToken());
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			if (code >= 500) {
				return failure(-1);
			}
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while (in != null && (len = in.read(buffer)) != -1) {
				reply.write(buffer, 0, len);
			}
			if (in != null) {
				in.close();
			}
			return reply.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.log(method + " " + path + " failed: " + e);
			return failure(-3);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
