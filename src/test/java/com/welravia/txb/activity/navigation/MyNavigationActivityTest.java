/*
 * Drives the navigation map page inside the main frame for a signed-in account. It checks the row
 * of saved places, the dialogs a tap opens, sending a place to the box and reading it back through
 * MapApi, and how the page reacts to broadcasts. The helpers place, click, find and dialogText are
 * reused by the other navigation tests, so changing what they return changes those tests too.
 * Every check waits through waitFor, because the page loads its data asynchronously.
 */
package com.welravia.txb.activity.navigation;

import static com.welravia.txb.Frames.page;
import static com.welravia.txb.Frames.startFrame;
import static com.welravia.txb.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.model.HistoriesResponse;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyNavigationActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	@Before
	public void signIn() throws Exception {
		// The phone's fix is written before sign-in and before the frame starts, so the page is
		// centred on it from its first draw; the map-centre assertion below checks that same
		// latitude.
		PrefsUtil.putString("fixLat", "31.2304");
		PrefsUtil.putString("fixLng", "121.4737");
		TestUsers.signIn(rule.standIn(), "13800000031", "secret1", "860000000000031");
	}

	/**
	 * Builds a saved-place body whose name and address come from the tag: place("", "机场", 31.15,
	 * 121.80) gives the name "机场大厦" and the address "机场路1号", which are the texts the screens are
	 * later expected to show.
	 */
	static JSONObject place(String id, String tag, double lat, double lng) throws Exception {
		return new JSONObject().put("id", id).put("tag", tag).put("name", tag + "大厦").put("district", "纬312经1214市")
				.put("address", tag + "路1号").put("point", new JSONObject().put("lat", lat).put("lng", lng));
	}

	@Test
	public void mapPageShowsPositionsAndSendsASavedPlace() throws Exception {
		MapApi map = new MapApi();
		map.updateFavorite(LoginPrefs.getUserId(), place("0", "家", 31.20, 121.40));
		map.updateFavorite(LoginPrefs.getUserId(), place("", "健身房", 31.25, 121.45));
		MyNavigationActivity nav = (MyNavigationActivity) page(startFrame(0), 0);
		ViewGroup row = (ViewGroup) nav.findViewById(R.id.tag_container);
		// Five children means the fixed entries and the one tag are in place; the car position
		// must also be loaded, because the car button is tapped below.
		waitFor(() -> row.getChildCount() == 5 && LoginPrefs.getCarLatLng() != null);
		// the map is centred on the phone's fix; home, company, the tag, search and favourites
		assertEquals(31.2304, nav.baiduMap.getMapStatus().target.latitude, 1e-6);
		assertEquals("健身房", ((TextView) row.getChildAt(2)).getText().toString());
		row.getChildAt(0).performClick();
		assertEquals("主人，让小宝带您回家好不好？", dialogText());

		// the car's position from the device status
		click(nav.getWindow().getDecorView(), "车辆");
		// The comparison is exact, so it holds only once the map has moved to the car position
		// reported by the device status.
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
		// The reloaded row places the new tag right after the existing one, ahead of the trailing
		// fixed entries, so the row has six children and the new tag is at index 3.
		waitFor(() -> row.getChildCount() == 6);
		assertEquals("学校", ((TextView) row.getChildAt(3)).getText().toString());

		// the map SDK's errors: the key error once per page, the network error each time
		nav.sendBroadcast(new Intent("permission check error"));
		nav.sendBroadcast(new Intent("permission check error"));
		nav.sendBroadcast(new Intent("network error"));
		// Broadcast receivers run only when the main looper is idled, so resetting here drops the
		// earlier send toast. Only the toasts caused by the three broadcasts are counted: two,
		// because the repeated key error is shown once.
		ShadowToast.reset();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置"));
		assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aClosedMapPageKeepsNoReceivers() {
		// The page is built and destroyed on its own, outside the frame; afterwards neither the
		// reload action nor the map error action may still have a receiver, so both must be
		// unregistered on destroy.
		Robolectric.buildActivity(MyNavigationActivity.class).setup().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.welravia.txb.broadcast.MyNavigationActivity")));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("network error")));
	}

	/** Clicks the visible view showing this text. */
	static void click(View root, String text) {
		View view = find(root, text);
		assertTrue(text, view != null);
		view.performClick();
	}

	/**
	 * Searches depth-first in child order and returns the first matching TextView. A view that is
	 * not VISIBLE, whether GONE or INVISIBLE, is skipped along with its whole subtree, so a match
	 * under a hidden parent is never found.
	 */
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

	/**
	 * Reads the title of the most recently shown dialog, so it must be called right after the tap
	 * that opens that dialog.
	 */
	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_title)).getText().toString();
	}
}
