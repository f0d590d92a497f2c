/*
 * Enables or disables the saved Wi-Fi network whose SSID is stored in LoginPrefs, using the given
 * WifiManager. findConfiguredNetwork searches the configured list. Both actions do nothing when
 * that network isn't saved or the list is null.
 */
package com.welravia.txb.util;

import android.app.Activity;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.welravia.txb.data.LoginPrefs;

import java.util.List;

public class WifiHelper {
	
	private static final String TAG = WifiHelper.class.getSimpleName();
	
	WifiManager wifiManager;
	private Activity activity;
	private final WifiCipherType cipherType = WifiCipherType.WIFICIPHER_WPA;
	
	private int retryCount = 0;
	
	public WifiHelper(Activity activity, WifiManager wifiManager) {
		this.wifiManager = wifiManager;
		this.activity = activity;
	}
	
	public WifiHelper(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	private WifiConfiguration findConfiguredNetwork(String SSID) {
		List<WifiConfiguration> wifiConfigs = wifiManager.getConfiguredNetworks();
		WifiConfiguration config = null;
		if (wifiConfigs != null) {
			for (WifiConfiguration cfg : wifiConfigs) {
				// Configured SSIDs are stored in double quotes, so the SSID office matches only a
				// stored value of "office" with the quotes included.
				if (cfg.SSID.equals("\"" + SSID + "\"")) {
					config = cfg;
					break;
				}
			}
		}
		
		return config;
	}
	
	public void disableWifi() {
		WifiConfiguration wifiCfg = findConfiguredNetwork(LoginPrefs.getSsid());
		if (wifiCfg != null) {
			wifiManager.disableNetwork(wifiCfg.networkId);
		}
	}
	
	public void enableWifi() {
		WifiConfiguration wifiCfg = findConfiguredNetwork(LoginPrefs.getSsid());
		if (wifiCfg != null) {
			// Passing true asks the system to disable the other saved networks while it connects
			// to this one.
			wifiManager.enableNetwork(wifiCfg.networkId, true);
		}
	}
}
