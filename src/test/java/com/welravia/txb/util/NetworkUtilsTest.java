/*
 * Checks that NetworkUtils matches the box's wifi network by exact SSID. It also checks that
 * NetworkUtils fetches a session token from the server behind StandInRule, and gets null once that
 * server is stopped.
 */
package com.welravia.txb.util;

import static com.welravia.txb.Screens.onWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welravia.txb.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	@Test
	public void onTheBoxWifiOnlyWhenTheSsidIsTheSame() {
		assertTrue(NetworkUtils.isConnectedTo(onWifi("TXB-0001"), "TXB-0001"));
		assertFalse(NetworkUtils.isConnectedTo(onWifi("TXB-0002"), "TXB-0001"));
		// A trailing space or an extra digit makes it a different network, and an empty SSID does
		// not match an empty name.
		assertFalse(NetworkUtils.isConnectedTo(onWifi("TXB-0001 "), "TXB-0001"));
		assertFalse(NetworkUtils.isConnectedTo(onWifi("TXB-00011"), "TXB-0001"));
		assertFalse(NetworkUtils.isConnectedTo(onWifi(""), ""));
	}

	@Test
	public void sessionTokenComesFromTheBoxOrIsNull() throws Exception {
		String token = NetworkUtils.fetchSessionToken();
		assertTrue(token != null && token.length() > 0);
		assertEquals(token, NetworkUtils.fetchSessionToken());
		rule.standIn().stop();
		// With the server stopped, the fetch returns null instead of throwing.
		assertNull(NetworkUtils.fetchSessionToken());
	}
}
