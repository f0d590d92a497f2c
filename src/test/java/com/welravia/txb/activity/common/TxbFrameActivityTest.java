/*
 * Exercises TxbFrameActivity with a live moquette broker for each test. startBroker reroutes push
 * to that broker after StandInRule set a dead port. Tests check the page shown and the services
 * started, drained from the shadow application. They also check the push client registered as
 * APP.<userId>/, delivery of a retained message to the home page, and teardown on unbind and
 * destroy. clients and startedServices return lists that are compared as strings.
 */
package com.welravia.txb.activity.common;

import static com.welravia.txb.Frames.page;
import static com.welravia.txb.Frames.startFrame;
import static com.welravia.txb.Screens.onTheBoxWifi;
import static com.welravia.txb.Screens.texts;
import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.activity.xb.XbMainActivityTest.destination;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import com.welravia.txb.Push;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.drive.DriveRecordMainActivity2;
import com.welravia.txb.activity.navigation.MyNavigationActivity;
import com.welravia.txb.activity.xb.XbMainActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.TxbService;
import com.welravia.txb.service.XbAPService;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TxbFrameActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();
	private Server broker;
	private int port;

	@Before
	public void startBroker() throws Exception {
		port = Push.freePort();
		// JUnit runs the rule's before ahead of @Before methods, so this replaces the rule's dead
		// port with the live broker.
		broker = Push.broker(port);
	}

	@After
	public void stopBroker() {
		// Each test's broker is stopped, so its port and threads do not outlive the test.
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
		// Each call consumes one recorded start, so the list holds every start so far in order and
		// a second call returns only newer starts.
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			names.add(service.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void framePagesTabsAndThePushItStartsAndStops() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000201", "secret1", "860000000000201");
		destination("机场");
		TxbFrameActivity frame = startFrame(1);
		XbMainActivity home = (XbMainActivity) page(frame, 1);
		waitFor(() -> texts(home).contains("设置目的地：机场"));
		// Page code 1 from startFrame selects pager item 1.
		assertEquals(1, frame.viewPager.getCurrentItem());
		// Off the box's Wi-Fi only TxbService starts; the test below shows XbAPService added on
		// it.
		assertEquals("[" + TxbService.class.getName() + "]", startedServices().toString());
		// The client id "APP." + user id + "/" shows the frame's push connected as this user.
		waitFor(() -> clients().toString().equals("[APP." + LoginPrefs.getUserId() + "/]"));

		frame.tabIndex0.performClick();
		assertTrue(page(frame, 0) instanceof MyNavigationActivity);
		assertEquals(0, frame.viewPager.getCurrentItem());
		// The tab of the page shown is disabled; after the tab 2 click, tab 0 is enabled again and
		// tab 2 is disabled.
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
		waitFor(() -> texts(home).contains("有新消息，点击查看"));

		// unbinding the box stops the push and the keep-alives, as exit and logout do
		frame.sendBroadcast(new Intent("com.welravia.txb.broadcast").putExtra("txbFrame", "cancelBindBaiduPush"));
		// No connected clients shows the push client disconnected; the stopped-service record then
		// shows TxbService stopped.
		waitFor(() -> clients().isEmpty());
		assertEquals(TxbService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void onTheBoxWifiTheFrameStartsTheBoxServiceAndNoPush() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000202", "secret1", "860000000000202");
		onTheBoxWifi();
		TxbFrameActivity frame = startFrame(2);
		// Idling runs the frame's posted start-up work, so its service starts are recorded before
		// they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, frame.viewPager.getCurrentItem());
		assertEquals("[" + TxbService.class.getName() + ", " + XbAPService.class.getName() + "]",
				startedServices().toString());
		// Without this wait, an empty client list could mean only that no connection had been
		// tried yet.
		Thread.sleep(500); // time a push client would take to connect
		assertTrue(clients().isEmpty());
	}

	@Test
	public void destroyingTheFrameDestroysItsPagesAndDropsTheirReceivers() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000203", "secret1", "860000000000203");
		TxbFrameActivity frame = startFrame(1);
		XbMainActivity home = (XbMainActivity) page(frame, 1);
		// callActivityOnDestroy runs onDestroy directly, outside the controller's lifecycle.
		new Instrumentation().callActivityOnDestroy(frame);
		assertTrue(home.isDestroyed());
		// Empty receiver lists for both actions show that the frame and its pages all
		// unregistered.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.welravia.txb.broadcast")).isEmpty());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.welravia.txb.broadcast.xb")).isEmpty());
	}
}
