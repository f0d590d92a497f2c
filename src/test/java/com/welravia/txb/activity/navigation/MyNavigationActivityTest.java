package com.welravia.txb.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.model.HistoriesResponse;
import com.welravia.txb.server.BackendStandIn;
import com.welravia.txb.server.Start;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.util.PrefsUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyNavigationActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BackendStandIn standIn;

	@Before
	public void signIn() throws Exception {
		standIn = BackendStandIn.start(0, folder.getRoot());
		PrefsUtil.putString("apiBase", standIn.baseUrl());
		PrefsUtil.putString("fixLat", "31.2304");
		PrefsUtil.putString("fixLng", "121.4737");
		TestUsers.signIn(standIn, "13800000031", "secret1", "860000000000031");
	}

	@After
	public void stopStandIn() {
		standIn.stop();
	}

	/** Runs the main looper until done, or fails after 20 s: the stand-in answers on other threads. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	static JSONObject place(String id, String tag, double lat, double lng) throws Exception {
		return new JSONObject().put("id", id).put("tag", tag).put("name", tag + "大厦").put("district", "纬312经1214市")
				.put("address", tag + "路1号").put("point", new JSONObject().put("lat", lat).put("lng", lng));
	}

	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		Start.texts(view, sb);
		return sb.toString();
	}

	/** The frame on its map page; Robolectric's Activity.getParent() needs the frame handed to each child. */
	static MyNavigationActivity openMapPage() {
		// the frame's push connection goes to this machine
		PrefsUtil.putString("mqttHost", "127.0.0.1");
		StoragePaths.mqttHost = "127.0.0.1";
		ActivityController<TxbFrameActivity> frame = Robolectric.buildActivity(TxbFrameActivity.class,
				new Intent().putExtra("pageCode", 0)).create();
		LocalActivityManager pages = ReflectionHelpers.getField(frame.get(), "localActivityManager");
		for (String page : new String[] { "0", "1", "2" }) {
			shadowOf(pages.getActivity(page)).setParent(frame.get());
		}
		frame.start().resume().visible();
		return (MyNavigationActivity) pages.getActivity("0");
	}

	@Test
	public void mapPageShowsPositionsAndSendsASavedPlace() throws Exception {
		MapApi map = new MapApi();
		map.updateFavorite(LoginPrefs.getUserId(), place("0", "家", 31.20, 121.40));
		map.updateFavorite(LoginPrefs.getUserId(), place("", "健身房", 31.25, 121.45));
		MyNavigationActivity nav = openMapPage();
		ViewGroup row = (ViewGroup) nav.findViewById(R.id.tag_container);
		waitFor(() -> row.getChildCount() == 5 && LoginPrefs.getCarLatLng() != null);
		// the map is centred on the phone's fix; home, company, the tag, search and favourites
		assertEquals(31.2304, nav.baiduMap.getMapStatus().target.latitude, 1e-6);
		assertEquals("健身房", ((TextView) row.getChildAt(2)).getText().toString());
		row.getChildAt(0).performClick();
		assertEquals("主人，让小宝带您回家好不好？", dialogText());

		// the car's position from the device status
		click(nav.getWindow().getDecorView(), "车辆");
		waitFor(() -> nav.baiduMap.getMapStatus().target.latitude == 39.915);
		assertEquals(116.404, nav.baiduMap.getMapStatus().target.longitude, 1e-6);

		row.getChildAt(2).performClick();
		assertEquals("即刻为您将健身房发送到小宝", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_second).performClick();
		waitFor(() -> "目的地已经发送到小宝1小时内有效哦~".equals(ShadowToast.getTextOfLatestToast()));
		HistoriesResponse sent = new HistoriesResponse(map.getHistories(LoginPrefs.getDeviceId()));
		assertEquals("健身房大厦", ((RoadPointDetail) sent.getHistories().get(0)).getName());

		// another screen saved a place and says so: the row is reloaded
		map.updateFavorite(LoginPrefs.getUserId(), place("", "学校", 31.26, 121.46));
		nav.sendBroadcast(new Intent("com.welravia.txb.broadcast.MyNavigationActivity"));
		waitFor(() -> row.getChildCount() == 6);
		assertEquals("学校", ((TextView) row.getChildAt(3)).getText().toString());

		// the map SDK's errors: the key error once per page, the network error each time
		nav.sendBroadcast(new Intent("permission check error"));
		nav.sendBroadcast(new Intent("permission check error"));
		nav.sendBroadcast(new Intent("network error"));
		ShadowToast.reset();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置"));
		assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
	}

	/** Clicks the visible view showing this text. */
	static void click(View root, String text) {
		View view = find(root, text);
		assertTrue(text, view != null);
		view.performClick();
	}

	static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_title)).getText().toString();
	}
}
