package com.welravia.txb.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.drive.DriveRecordMainActivity2;
import com.welravia.txb.activity.navigation.MyNavigationActivity;
import com.welravia.txb.activity.xb.XbMainActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.server.BackendStandIn;
import com.welravia.txb.server.Start;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.service.TxbService;
import com.welravia.txb.service.XbAPService;
import com.welravia.txb.util.PrefsUtil;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TxbFrameActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BackendStandIn standIn;
	private Server broker;
	private int port;

	/**
	 * Starts the frame on a page. Robolectric's Activity.getParent() answers only what a test sets,
	 * so each page's parent is set to the frame, as LocalActivityManager makes it on a phone.
	 */
	public static TxbFrameActivity startFrame(int pageCode) {
		ActivityController<TxbFrameActivity> controller = Robolectric.buildActivity(TxbFrameActivity.class,
				new Intent().putExtra("pageCode", pageCode)).create();
		for (int i = 0; i < 3; i++) {
			shadowOf(page(controller.get(), i)).setParent(controller.get());
		}
		return controller.start().postCreate(null).resume().visible().get();
	}

	public static Activity page(TxbFrameActivity frame, int index) {
		return ((LocalActivityManager) ReflectionHelpers.getField(frame, "localActivityManager")).getActivity("" + index);
	}

	/** Runs the main looper, letting worker threads answer, until the condition holds. */
	public static void await(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	public static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		Start.texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/**
	 * The stand-in serving this folder and the app pointed at it; the push (MQTT) at this port of
	 * this machine; the phone's storage of this test.
	 */
	public static BackendStandIn standIn(File folder, int mqttPort) throws IOException {
		BackendStandIn standIn = BackendStandIn.start(0, folder);
		PrefsUtil.putString("apiBase", standIn.baseUrl());
		PrefsUtil.putString("mqttHost", "127.0.0.1");
		PrefsUtil.putInt("mqttPort", mqttPort);
		// read once, when StoragePaths loads (maybe in an earlier test)
		StoragePaths.mqttHost = "127.0.0.1";
		StoragePaths.mqttPort = mqttPort;
		StoragePaths.rootDir = Environment.getExternalStorageDirectory().getPath();
		return standIn;
	}

	/** As standIn(folder, port), with the push at a port where no broker listens. */
	public static BackendStandIn standIn(File folder) throws IOException {
		return standIn(folder, freePort());
	}

	static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Puts the phone on the box's Wi-Fi. */
	public static void onTheBoxWifi() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(LoginPrefs.getSsid());
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	@Before
	public void startServers() throws Exception {
		port = freePort();
		Properties config = new Properties();
		config.setProperty("host", "127.0.0.1");
		config.setProperty("port", String.valueOf(port));
		config.setProperty("persistence_enabled", "false");
		config.setProperty("allow_anonymous", "true");
		broker = new Server();
		broker.startServer(config);
		standIn = standIn(folder.getRoot(), port);
	}

	@After
	public void stopServers() {
		standIn.stop();
		broker.stopServer();
	}

	private List<String> clients() {
		List<String> ids = new ArrayList<String>();
		for (ClientDescriptor client : broker.listConnectedClients()) {
			ids.add(client.getClientID());
		}
		return ids;
	}

	private List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			names.add(service.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void framePagesTabsAndThePushItStartsAndStops() throws Exception {
		TestUsers.signIn(standIn, "13800000201", "secret1", "860000000000201");
		new MapApi().setDestination(LoginPrefs.getDeviceId(), new JSONObject().put("name", "机场").put("address", "机场路1号"));
		TxbFrameActivity frame = startFrame(1);
		XbMainActivity home = (XbMainActivity) page(frame, 1);
		await(() -> texts(home).contains("设置目的地：机场"));
		assertEquals(1, frame.viewPager.getCurrentItem());
		assertEquals("[" + TxbService.class.getName() + "]", startedServices().toString());
		await(() -> clients().toString().equals("[APP." + LoginPrefs.getUserId() + "/]"));

		frame.tabIndex0.performClick();
		assertTrue(page(frame, 0) instanceof MyNavigationActivity);
		assertEquals(0, frame.viewPager.getCurrentItem());
		assertFalse(frame.tabIndex0.isEnabled());
		frame.tabIndex2.performClick();
		assertTrue(page(frame, 2) instanceof DriveRecordMainActivity2);
		assertEquals(2, frame.viewPager.getCurrentItem());
		assertTrue(frame.tabIndex0.isEnabled());
		assertFalse(frame.tabIndex2.isEnabled());
		frame.tabIndex1.performClick();

		// the push the frame started tells the home page of a new photo
		MqttClient box = new MqttClient("tcp://127.0.0.1:" + port, "box", new MemoryPersistence());
		box.connect();
		// kept by the broker, in case the frame's client has not subscribed yet
		box.publish(LoginPrefs.getUserId(), "{\"message\":{\"module\":\"mblog\"}}".getBytes(), 1, true);
		box.disconnect();
		await(() -> texts(home).contains("有新消息，点击查看"));

		// unbinding the box stops the push
		frame.sendBroadcast(new Intent("com.welravia.txb.broadcast").putExtra("txbFrame", "cancelBindBaiduPush"));
		await(() -> clients().isEmpty());
	}

	@Test
	public void onTheBoxWifiTheFrameStartsTheBoxServiceAndNoPush() throws Exception {
		TestUsers.signIn(standIn, "13800000202", "secret1", "860000000000202");
		onTheBoxWifi();
		TxbFrameActivity frame = startFrame(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, frame.viewPager.getCurrentItem());
		assertEquals("[" + TxbService.class.getName() + ", " + XbAPService.class.getName() + "]",
				startedServices().toString());
		Thread.sleep(500); // time a push client would take to connect
		assertTrue(clients().isEmpty());
	}
}
