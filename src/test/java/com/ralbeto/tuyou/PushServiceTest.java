package com.ralbeto.tuyou;

import static com.welravia.txb.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;

import com.ralbeto.tuyou.action.IntentActions;
import com.welravia.txb.Push;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.PrefsUtil;

import io.moquette.broker.Server;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	@Test
	public void connectsToTheUsersTopicReconnectsBroadcastsItsMessagesAndKeepsAliveUntilStopped() throws Exception {
		int port = Push.freePort();
		Server broker = Push.broker(port);
		MqttClient watcher = new MqttClient("tcp://127.0.0.1:" + port, "watcher", new MemoryPersistence());
		watcher.connect();
		BlockingQueue<String> keepAlives = new LinkedBlockingQueue<>();
		watcher.subscribe("TSD.u42/keepalive", 1, (topic, message) -> keepAlives.add(new String(message.getPayload())));
		Application app = RuntimeEnvironment.getApplication();
		PrefsUtil.putString("login_userId", "u42");
		LoginPrefs.loadPreferences(app);
		ServiceController<PushService> controller = Robolectric.buildService(PushService.class,
				new Intent(IntentActions.ACTION_START)).create().startCommand(0, 1);
		PushService service = controller.get();
		try {
			assertTrue(service.connection.mqttClient.b());
			network(app, false);
			network(app, true);
			assertTrue(service.connection.mqttClient.b());
			watcher.publish("u42", "{\"module\":\"mblog\"}".getBytes(), 1, false);
			assertEquals("{\"module\":\"mblog\"}", awaitPush(app));

			controller.withIntent(new Intent(IntentActions.ACTION_KEEP_ALIVE)).startCommand(0, 2);
			assertEquals("u42", keepAlives.poll(10, TimeUnit.SECONDS));

			PushMqttCallback connection = service.connection;
			controller.withIntent(new Intent(IntentActions.ACTION_STOP)).startCommand(0, 3);
			network(app, true);
			assertFalse(connection.mqttClient.b());
			assertNull(service.connection);
			assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
			assertTrue(shadowOf(service).isStoppedBySelf());
		} finally {
			if (service.connection != null) {
				service.connection.disconnect();
			}
			watcher.disconnect();
			broker.stopServer();
		}
	}

	@Test
	public void stopBeforeStartStopsTheService() {
		PushService service = Robolectric.buildService(PushService.class, new Intent(IntentActions.ACTION_STOP)).create()
				.startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void startWithoutActionOrIntentLeavesTheServiceRunning() {
		ServiceController<PushService> controller = Robolectric.buildService(PushService.class, new Intent()).create()
				.startCommand(0, 1);
		// as the system restarts a sticky service
		controller.get().onStartCommand(null, 0, 2);
		assertFalse(shadowOf(controller.get()).isStoppedBySelf());
	}

	/** Sends the network change broadcast that the service listens for. */
	private static void network(Application app, boolean connected) {
		Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
				connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The payload of the first com.tuyou.tsd.push broadcast, waiting for it. */
	private static String awaitPush(Application app) throws InterruptedException {
		Intent[] push = new Intent[1];
		waitFor(() -> (push[0] = Arrays.stream(shadowOf(app).getBroadcastIntents().toArray(new Intent[0]))
				.filter(intent -> "com.tuyou.tsd.push".equals(intent.getAction())).findFirst().orElse(null)) != null);
		return push[0].getStringExtra("com.tuyou.tsd.push");
	}
}
