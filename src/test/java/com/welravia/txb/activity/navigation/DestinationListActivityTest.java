/*
 * Drives the point-check screen into the destination list and checks each list row's controls
 * against the server reached through MapApi. signIn sets up the user and the car position that
 * every step relies on. The test clicks save once the first point has resolved, then waits for
 * five loaded rows. It then uses the navigate, delete and favorite controls of rows 1, 2 and 0 in
 * turn, reading the server's histories and favorites back through the same MapApi.
 */
package com.welravia.txb.activity.navigation;

import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.activity.navigation.PointCheckActivityTest.follow;
import static com.welravia.txb.activity.navigation.PointCheckActivityTest.open;
import static com.welravia.txb.server.Start.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.FavoritesResponse;
import com.welravia.txb.model.HistoriesResponse;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.service.MapApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DestinationListActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();
	private final MapApi map = new MapApi();

	@Before
	public void signIn() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000034", "secret1", "860000000000034");
		// Sets the car position after sign-in, so it is in place before any screen in the test
		// opens.
		LoginPrefs.setCarLatLng(new LatLng(39.915, 116.404));
	}

	@Test
	public void listedResultsAreTimedSentRoutedAndCollected() throws Exception {
		PointCheckActivity check = open(PointCheckActivity.class, new Intent().putExtra("city", "北京市")
				.putExtra("address", "加油站").putExtra("address2", "加油站1").putExtra("pageCode", 0));
		// Waits until the first item no longer starts with "加载中", so the save click acts on
		// resolved points rather than placeholders.
		waitFor(() -> !((String) check.getItemMap(0).get("destination")).startsWith("加载中"));
		check.findViewById(R.id.btn_common_save).performClick();
		DestinationListActivity list = (DestinationListActivity) follow(check);
		ListView rows = (ListView) list.findViewById(R.id.my_navigation_list);
		// Both conditions must hold: the loading text is gone from every row and exactly five rows
		// exist. Otherwise the loop below could read rows that are still filling.
		waitFor(() -> !texts(rows).contains("加载中") && rows.getChildCount() == 5);
		for (int i = 0; i < 5; i++) {
			View row = rows.getChildAt(i);
			// Row index i shows number i + 1 and name "加油站" + (i + 1); for example, index 1 shows
			// "2" and "加油站2".
			assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.number)).getText().toString());
			assertEquals("加油站" + (i + 1), ((TextView) row.findViewById(R.id.name)).getText().toString());
			assertTrue(((TextView) row.findViewById(R.id.distance)).getText().toString().contains("预计"));
		}

		rows.getChildAt(1).findViewById(R.id.navi_button).performClick();
		waitFor(() -> "目的地设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// Reads the histories back from the server by device id. The test expects the newest
		// destination at index 0.
		HistoriesResponse sent = new HistoriesResponse(map.getHistories(LoginPrefs.getDeviceId()));
		assertEquals("加油站2", ((RoadPointDetail) sent.getHistories().get(0)).getName());

		// Row 2's delete_button opens RouteSchemeActivity, and that screen's poiJson extra must
		// name the same row.
		rows.getChildAt(2).findViewById(R.id.delete_button).performClick();
		RouteSchemeActivity route = (RouteSchemeActivity) follow(list);
		assertEquals("加油站3", new JSONObject(route.getIntent().getStringExtra("poiJson")).getString("name"));

		// The favorite control of row 0 opens list.dialog, where the typed text becomes the saved
		// tag.
		rows.getChildAt(0).findViewById(R.id.favorite).performClick();
		((EditText) list.dialog.findViewById(R.id.edit_textview)).setText("加油");
		list.dialog.findViewById(R.id.confirm_button).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		RoadPoint saved = (RoadPoint) new FavoritesResponse(map.getFavorites(LoginPrefs.getUserId())).getFavorites().get(0);
		assertEquals("加油", saved.getTag());
		// The saved latitude must equal the first point the check screen resolved, which ties row
		// 0 to poiList index 0.
		assertEquals(check.poiList.get(0).location.latitude, saved.getPoint().get("lat"));
		list.onBackPressed();
		// The default of false makes this fail if the activity returns without the hasDoCollect
		// extra after a favorite was saved.
		assertTrue(org.robolectric.Shadows.shadowOf(list).getResultIntent().getBooleanExtra("hasDoCollect", false));
	}
}
