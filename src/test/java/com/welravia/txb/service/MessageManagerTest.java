/*
 * Starts an MQTT broker on a free port whose interceptor records each subscription as "clientId
 * topic". The test points MessageManager at that broker for user u7, then publishes from a second
 * client named box to topic u7. A receiver collects the app broadcasts each message kind becomes,
 * and next() takes them in order. A third client then reuses the app's client id, so the broker
 * drops the app's link; a later push must still arrive, which needs the manager to reconnect and
 * subscribe again.
 */
package com.welravia.txb.service;

import static com.welravia.txb.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welravia.txb.Push;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.Video;
import com.welravia.txb.util.PrefsUtil;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {
	/**
	 * Appended to by the receiver on the main thread and drained oldest first by next().
	 */
	private final List<Intent> received = new ArrayList<>();

	@Test
	public void pushOnTheUsersTopicBecomesTheBroadcastOfItsKindAlsoAfterTheBrokerDropsTheLink() throws Exception {
		int port = Push.freePort();
		BlockingQueue<String> subscribed = new LinkedBlockingQueue<>();
		Server broker = Push.broker(port, new AbstractInterceptHandler() {
			@Override
			public String getID() {
				return "test";
			}

			@Override
			public void onSubscribe(InterceptSubscribeMessage message) {
				subscribed.add(message.getClientID() + " " + message.getTopicFilter());
			}
		});
		Application app = RuntimeEnvironment.getApplication();
		// LoginPrefs is loaded after the id is stored, so getUserId returns u7 when the manager
		// starts.
		PrefsUtil.putString("login_userId", "u7");
		LoginPrefs.loadPreferences(app);
		IntentFilter filter = new IntentFilter("com.welravia.txb.broadcast");
		filter.addAction("com.welravia.txb.broadcast.getVideoThumbnail");
		filter.addAction("com.welravia.txb.broadcast.video");
		filter.addAction("com.welravia.txb.broadcast.xb");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, filter);
		MessageManager manager = MessageManager.getInstance(app);
		// as the frame does; Push.broker pointed these at the broker
		manager.start(StoragePaths.mqttHost, StoragePaths.mqttPort, "APP", LoginPrefs.getUserId());
		MqttClient box = new MqttClient("tcp://127.0.0.1:" + port, "box", new MemoryPersistence());
		try {
			// The app connects as client APP.u7/ and subscribes to topic u7. poll returns null
			// after 10 s, which fails the assertion.
			assertEquals("APP.u7/ u7", subscribed.poll(10, TimeUnit.SECONDS));
			box.connect();
			// A low-voltage warning becomes a broadcast whose backToXb extra is lowVoltItem.
			push(box, "\"module\":\"power\",\"type\":\"lowVoltWarning\"");
			assertEquals("lowVoltItem", next().getStringExtra("backToXb"));
			push(box, "\"module\":\"cardvr\",\"type\":\"getVideoThumbnail\",\"content\":[{\"thumbnail\":\"t1.png\",\"name\":\"v1\"}]");
			Intent thumbnails = next();
			assertEquals("com.welravia.txb.broadcast.getVideoThumbnail", thumbnails.getAction());
			// The content array is passed on as a JSON string in the content extra.
			assertEquals("t1.png", new JSONArray(thumbnails.getStringExtra("content")).getJSONObject(0).getString("thumbnail"));
			push(box, "\"module\":\"cardvr\",\"type\":\"getVideo\",\"content\":{\"name\":\"v1\",\"url\":\"v1.mp4\"}");
			Intent video = next();
			assertEquals("com.welravia.txb.broadcast.video", video.getAction());
			assertEquals("v1", new Video(video.getStringExtra("content")).getName());

			// Another client taking the app's id makes the broker drop the app's connection.
			MqttClient twin = new MqttClient("tcp://127.0.0.1:" + port, "APP.u7/", new MemoryPersistence());
			MqttConnectOptions options = new MqttConnectOptions();
			// Uses a persistent session under the app's own client id.
			options.setCleanSession(false);
			twin.connect(options);
			twin.disconnect();
			// Only arrives if the manager has reconnected and subscribed again after being
			// dropped.
			push(box, "\"module\":\"mblog\",\"type\":\"new\"");
			Intent news = next();
			assertEquals("com.welravia.txb.broadcast.xb", news.getAction());
			assertEquals("hasNews", news.getStringExtra("action"));
		} finally {
			// Stops the manager, the box client and the broker in that order, even when an
			// assertion failed, so the port and threads are released.
			manager.stop();
			if (box.isConnected()) {
				box.disconnect();
			}
			broker.stopServer();
		}
	}

	private static void push(MqttClient box, String message) throws Exception {
		// Each message is wrapped as {"message":{...}} and sent to the user's topic with QoS 1,
		// not retained.
		box.publish("u7", ("{\"message\":{" + message + "}}").getBytes("UTF-8"), 1, false);
	}

	/** The next broadcast the receiver got, waiting for it. */
	private Intent next() throws InterruptedException {
		// Waits until the receiver has added a broadcast, then removes the oldest, so pushes are
		// checked in the order they were sent.
		waitFor(() -> !received.isEmpty());
		return received.remove(0);
	}
}
