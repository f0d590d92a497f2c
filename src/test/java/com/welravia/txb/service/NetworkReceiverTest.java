/*
 * Checks that a connectivity broadcast makes the app store the active network type in preferences
 * under netType, and that it sends its own network broadcast only when the type differs from the
 * one stored before. The test registers a receiver for that app broadcast and records each old and
 * new type pair. It drives the system broadcast through connect, which sets the shadow
 * ConnectivityManager's active network and then runs the main looper.
 */
package com.welravia.txb.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.welravia.txb.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {
	private final List<String> changes = new ArrayList<>();

	@Test
	public void connectivityChangeStoresTheNetworkTypeAndAnnouncesOnlyAChange() {
		Application app = RuntimeEnvironment.getApplication();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				changes.add(intent.getIntExtra("oldType", 0) + "->" + intent.getIntExtra("newType", 0));
			}
		}, new IntentFilter("com.welravia.txb.broadcast.network"));

		connect(app, ConnectivityManager.TYPE_MOBILE);
		// The first connect may report a change from whatever type was stored earlier, so its
		// records are dropped. Only the mobile-to-wifi step and the repeated wifi connect are
		// judged.
		changes.clear();
		connect(app, ConnectivityManager.TYPE_WIFI);
		assertEquals(ConnectivityManager.TYPE_WIFI, PrefsUtil.getInt("netType", -1));
		connect(app, ConnectivityManager.TYPE_WIFI);
		// TYPE_MOBILE is 0 and TYPE_WIFI is 1, so the single entry is the mobile-to-wifi change.
		// The second wifi connect adds nothing.
		assertEquals("[0->1]", changes.toString());
	}

	/** The phone is now on a connected network of this type, as the system announces it. */
	private static void connect(Application app, int type) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered through the main looper, so it is idled before the stored type
		// or the recorded changes are checked.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
