package com.welravia.txb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.service.ApiClient;

import org.json.JSONObject;

public class NetworkUtils {
	/** getNetworkType without a connection; -1 stays free for NetworkReceiver's "not known yet". */
	public static final int noNetwork = -2;

	/**
	 * True when the phone's current Wi-Fi network is the one named ssid (the car box's network).
	 * The system reports the name in double quotes; they are not part of it.
	 */
	public static boolean isConnectedTo(Context context, String ssid) {
		if (ssid == null || ssid.length() == 0) {
			return false;
		}
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info == null || info.getSSID() == null) {
			return false;
		}
		String current = info.getSSID();
		if (current.length() > 1 && current.startsWith("\"") && current.endsWith("\"")) {
			current = current.substring(1, current.length() - 1);
		}
		return ssid.equals(current);
	}

	/**
	 * The ConnectivityManager type of the connected network (TYPE_MOBILE, TYPE_WIFI ...), or -2
	 * when there is none.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			return noNetwork;
		}
		return network.getType();
	}

	/**
	 * Asks the car box for a session token (GET /xbot/v1/session, reply "sessionToken"); null when
	 * it does not give one.
	 */
	public static String fetchSessionToken() {
		String reply = ApiClient.get("/xbot/v1/session");
		if (new ApiResponse(reply).getStatusCode() != 0) {
			return null;
		}
		try {
			String token = new JSONObject(reply).optString("sessionToken");
			return token.length() > 0 ? token : null;
		} catch (Exception e) {
			LogUtil.log(e.getMessage());
			return null;
		}
	}
}
