package com.welravia.txb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.welravia.txb.server.BackendStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The system reports a network's name in double quotes (the test shadow adds them). */
	private Context onWifi(String reportedSsid) {
		Context context = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(reportedSsid);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		return context;
	}

	@Test
	public void onTheBoxWifiOnlyWhenTheSsidIsTheSame() {
		assertTrue(NetworkUtils.isConnectedTo(onWifi("TXB-0001"), "TXB-0001"));
		assertFalse(NetworkUtils.isConnectedTo(onWifi("TXB-0002"), "TXB-0001"));
		assertFalse(NetworkUtils.isConnectedTo(onWifi("TXB-0001 "), "TXB-0001"));
		assertFalse(NetworkUtils.isConnectedTo(onWifi("TXB-00011"), "TXB-0001"));
		assertFalse(NetworkUtils.isConnectedTo(onWifi(""), ""));
	}

	@Test
	public void sessionTokenComesFromTheBoxOrIsNull() throws Exception {
		BackendStandIn standIn = BackendStandIn.start(0, folder.getRoot());
		PrefsUtil.putString("apiBase", standIn.baseUrl());
		String token = NetworkUtils.fetchSessionToken();
		assertTrue(token != null && token.length() > 0);
		assertEquals(token, NetworkUtils.fetchSessionToken());
		standIn.stop();
		assertNull(NetworkUtils.fetchSessionToken());
	}
}
