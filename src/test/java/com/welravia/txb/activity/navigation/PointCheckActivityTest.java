/*
 * Exercises the place-checking screen from three entry points: a keyword search, a long press on
 * the map, and a kind picked on the neighbourhood grid. It checks sends, saves and removals by
 * reading the server back through MapApi and FavoriteStore. open and follow are shared helpers;
 * follow turns the last started intent into a running screen, which is how the handoff from one
 * screen to the next is tested.
 */
package com.welravia.txb.activity.navigation;

import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.activity.navigation.MyNavigationActivityTest.dialogText;
import static com.welravia.txb.server.Start.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.GeoGrid;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.FavoritesResponse;
import com.welravia.txb.model.HistoriesResponse;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.util.PrefsUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PointCheckActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();
	private final MapApi map = new MapApi();

	@Before
	public void signIn() throws Exception {
		// The phone fix and the car position are both stored before any screen opens; the nearby
		// test measures its results' distance from this fix.
		PrefsUtil.putString("fixLat", "39.93");
		PrefsUtil.putString("fixLng", "116.42");
		TestUsers.signIn(rule.standIn(), "13800000033", "secret1", "860000000000033");
		LoginPrefs.setCarLatLng(new LatLng(39.915, 116.404));
	}

	/**
	 * setup runs the whole sequence from create to resume, so the returned screen is already
	 * visible and has started loading; the other navigation tests reuse this helper.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen the activity started last, with the intent it was given. */
	static Activity follow(Activity from) throws Exception {
		// Taking the next started intent also removes it from the shadow's queue, so a second call
		// gets the intent after it. If nothing was started, next is null and this throws; a
		// component that is not an Activity fails asSubclass.
		Intent next = shadowOf(from).getNextStartedActivity();
		return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	@Test
	public void searchResultsAreSentCollectedAndUncollected() throws Exception {
		PointCheckActivity check = open(PointCheckActivity.class, new Intent().putExtra("city", "北京市")
				.putExtra("address", "加油站").putExtra("address2", "加油站1").putExtra("pageCode", 0));
		// The first item's destination text keeps a loading prefix until loading completes, so
		// this wait ensures the row already holds the text checked next.
		waitFor(() -> !((String) check.getItemMap(0).get("destination")).startsWith("加载中"));
		String row = texts(check.resultGallery.getSelectedView());
		assertTrue(row, row.contains("加油站1") && row.contains("预计"));
		PoiInfo first = check.poiList.get(0);
		assertEquals(first.location.latitude, check.baiduMap.getMapStatus().target.latitude, 1e-9);

		// Tapping the row's text sends the place as a destination; histories come back newest
		// first, so index 0 is this send.
		check.resultGallery.getSelectedView().findViewById(R.id.txt1).performClick();
		waitFor(() -> "目的地发送成功:加油站1".equals(ShadowToast.getTextOfLatestToast()));
		HistoriesResponse sent = new HistoriesResponse(map.getHistories(LoginPrefs.getDeviceId()));
		assertEquals("加油站1", ((RoadPointDetail) sent.getHistories().get(0)).getName());

		check.resultGallery.getSelectedView().findViewById(R.id.poi_label_imageview).performClick();
		((EditText) check.nameDialog.findViewById(R.id.edit_textview)).setText("常去");
		check.nameDialog.findViewById(R.id.confirm_button).performClick();
		waitFor(() -> "收藏成功:常去".equals(ShadowToast.getTextOfLatestToast()));
		// The tag typed into the name dialog is stored on the favourite, while the place's own
		// name is returned only by FavoriteStore for the favourite's id.
		RoadPoint saved = (RoadPoint) new FavoritesResponse(map.getFavorites(LoginPrefs.getUserId())).getFavorites().get(0);
		assertEquals("常去", saved.getTag());
		assertEquals("加油站1", FavoriteStore.findFavorite(saved.getId(), null, 0, 0).getName());

		// Because the place is now saved, the same icon opens the removal confirmation instead of
		// the name dialog.
		check.resultGallery.getSelectedView().findViewById(R.id.poi_label_imageview).performClick();
		assertEquals("要取消收藏： 常去 吗？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_second).performClick();
		waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您还没有收藏常用地址", new FavoritesResponse(map.getFavorites(LoginPrefs.getUserId())).getErrorMessage());

		// a place without coordinates cannot be saved: the user is told and the dialog closes
		PoiInfo unplaced = new PoiInfo();
		unplaced.name = "无坐标";
		// Called directly with a PoiInfo that has no location, which the screen cannot save; the
		// screen must still dismiss its loading dialog after reporting the failure.
		check.savePoi(unplaced);
		waitFor(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(check.loadingDialog.isShowing());
		check.onBackPressed();
		// The earlier successful save is enough to keep this flag true, even after the removal and
		// the failed save.
		assertTrue(shadowOf(check).getResultIntent().getBooleanExtra("hasDoCollect", false));
	}

	@Test
	public void aLongPressedPointBecomesTheRoutesDestination() throws Exception {
		PointCheckActivity check = open(PointCheckActivity.class, new Intent().putExtra("lat", 39.95)
				.putExtra("lon", 116.45).putExtra("zoom", 15f));
		View mapView = check.findViewById(R.id.baidu_map);
		long down = SystemClock.uptimeMillis();
		float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
		mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling past the long-press timeout before sending UP lets the long press fire on the
		// map; an UP sent sooner would count as a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		mapView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		waitFor(() -> !check.getDistrictText().startsWith("加载中"));
		// The expected name joins elements 3 and 4 of GeoGrid.names for the point the screen was
		// opened on. That is also the pressed point, because the press lands at the map's centre.
		String street = GeoGrid.names(new LatLng(39.95, 116.45))[3] + GeoGrid.names(new LatLng(39.95, 116.45))[4];
		String panel = texts(check.infoPanel);
		assertTrue(panel, panel.contains(street) && panel.contains("预计"));

		check.findViewById(R.id.action_map).performClick();
		// Opening the route screen from the recorded intent confirms that the pressed point
		// travels as endLat, and its name travels inside poiJson.
		RouteSchemeActivity route = (RouteSchemeActivity) follow(check);
		assertEquals(39.95, route.getIntent().getDoubleExtra("endLat", 0), 1e-9);
		JSONObject destination = new JSONObject(route.getIntent().getStringExtra("poiJson"));
		assertEquals(street, destination.getString("name"));
	}

	@Test
	public void aNearbyKindIsSearchedAroundThePhone() throws Exception {
		NeighborhoodActivity kinds = open(NeighborhoodActivity.class, new Intent());
		GridView grid = (GridView) kinds.findViewById(R.id.grid_view);
		TextView atm = (TextView) grid.getChildAt(0).findViewById(R.id.title);
		assertEquals("ATM", atm.getText().toString());
		// each kind in its own colour
		assertEquals(kinds.getResources().getColor(R.color.circle_bg_01),
				((GradientDrawable) atm.getBackground()).getColor().getDefaultColor());
		// Item 3 opens the check screen for a kind whose five results all start with 加油站; the
		// check screen is followed from the recorded intent rather than started by hand.
		shadowOf(grid).performItemClick(3);
		PointCheckActivity check = (PointCheckActivity) follow(kinds);
		waitFor(() -> check.poiList.size() == 5);
		for (PoiInfo poi : check.poiList) {
			assertTrue(poi.name, poi.name.startsWith("加油站"));
			assertTrue(GeoGrid.distance(poi.location, new LatLng(39.93, 116.42)) <= 2000);
		}
		assertFalse(texts(check.resultGallery.getSelectedView()).isEmpty());

		// a search that finds only bus and subway lines has nothing left to show
		PoiInfo line = new PoiInfo();
		line.name = "加油站1路";
		line.type = PoiInfo.POITYPE.BUS_LINE;
		// The result is built by reflection through its constructor that takes the PoiInfo list.
		// With only a bus line in it, nothing is left to show, so the screen toasts using its
		// address extra and hides the gallery.
		check.onGetPoiResult(ReflectionHelpers.callConstructor(PoiResult.class,
				ClassParameter.from(List.class, new ArrayList<PoiInfo>(Arrays.asList(line)))));
		assertEquals("附近没有找到" + check.getIntent().getStringExtra("address"), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, check.resultGallery.getVisibility());
	}
}
