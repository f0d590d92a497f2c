/*
 * Checks the favorites screen: renaming, deleting and moving places must change both the server,
 * reached through MapApi, and the local FavoriteStore. signIn writes "fixLat" and "fixLng" through
 * PrefsUtil, and the move step later expects that position as the place's new latitude. saved()
 * rereads the server each time, so every assertion sees current server state rather than what the
 * screen shows. Two further tests drive a SwipeListView through a touch sequence that overlaps an
 * open slide, and check that a second login starts with an empty list even though the store was
 * filled under the first user.
 */
package com.welravia.txb.activity.navigation;

import static com.welravia.txb.Frames.page;
import static com.welravia.txb.Frames.startFrame;
import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.activity.navigation.MyNavigationActivityTest.place;
import static com.welravia.txb.activity.navigation.PointCheckActivityTest.follow;
import static com.welravia.txb.activity.navigation.PointCheckActivityTest.open;
import static com.welravia.txb.server.Start.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.GeoGrid;
import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.FavoritesResponse;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.util.PrefsUtil;
import com.welravia.txb.widget.SwipeListView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDestinationActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();
	private final MapApi map = new MapApi();

	@Before
	public void signIn() throws Exception {
		PrefsUtil.putString("fixLat", "31.2304");
		PrefsUtil.putString("fixLng", "121.4737");
		TestUsers.signIn(rule.standIn(), "13800000036", "secret1", "860000000000036");
	}

	/** The user's places on the server, by tag. */
	private Map<String, RoadPoint> saved() throws Exception {
		// Keyed by tag, so if two places share a tag, the later one in the server's list replaces
		// the earlier.
		Map<String, RoadPoint> byTag = new HashMap<String, RoadPoint>();
		for (Object place : new FavoritesResponse(map.getFavorites(LoginPrefs.getUserId())).getFavorites()) {
			byTag.put(((RoadPoint) place).getTag(), (RoadPoint) place);
		}
		return byTag;
	}

	@Test
	public void placesAreRenamedDeletedAndMovedOnTheServerAndInTheStore() throws Exception {
		// Ids "0" and "1" land in the home and company fields checked below, while the two places
		// with empty ids fill the list of two rows.
		map.updateFavorite(LoginPrefs.getUserId(), place("0", "家", 31.20, 121.40));
		map.updateFavorite(LoginPrefs.getUserId(), place("1", "公司", 31.22, 121.42));
		map.updateFavorite(LoginPrefs.getUserId(), place("", "健身房", 31.25, 121.45));
		map.updateFavorite(LoginPrefs.getUserId(), place("", "学校", 31.26, 121.46));
		MyNavigationActivity nav = (MyNavigationActivity) page(startFrame(0), 0);
		ViewGroup row = (ViewGroup) nav.findViewById(R.id.tag_container);
		// Clicks index 5 only once the tag row has all six children; an earlier click could hit a
		// different child or none.
		waitFor(() -> row.getChildCount() == 6);
		row.getChildAt(5).performClick();
		FavoriteDestinationActivity places = (FavoriteDestinationActivity) follow(nav);
		// Home (31.20, 121.40) and company (31.22, 121.42) expect the same text, so the expected
		// text depends only on the first decimal of each coordinate.
		assertEquals("纬312经1214市家路1号", ((TextView) places.findViewById(R.id.favorite_home_content)).getText().toString());
		assertEquals("纬312经1214市公司路1号", ((TextView) places.findViewById(R.id.favorite_company_content)).getText().toString());
		ListView list = (ListView) places.findViewById(R.id.favorite_destination_list_view);
		assertEquals(2, list.getChildCount());

		// Row 0 holds "健身房". Its saved_item_time control opens editDialog, and the confirmed text
		// replaces the tag.
		list.getChildAt(0).findViewById(R.id.saved_item_time).performClick();
		((EditText) places.editDialog.findViewById(R.id.edit_textview)).setText("健身");
		places.editDialog.findViewById(R.id.confirm_button).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The first argument is the failure message. The row text shows the new tag followed by a
		// line break.
		assertTrue(texts(list), texts(list).contains("健身\n"));
		String renamed = saved().get("健身").getId();
		// Looks the place up in the store by the id the server reports, which proves both copies
		// carry the new tag.
		assertEquals("健身", FavoriteStore.findFavorite(renamed, null, 0, 0).getTag());

		// Row 1 ("学校") is removed by its saved_item_location control, leaving home, company and
		// "健身" in the store, three in all.
		list.getChildAt(1).findViewById(R.id.saved_item_location).performClick();
		waitFor(() -> list.getChildCount() == 1);
		assertTrue(!saved().containsKey("学校") && FavoriteStore.listFavorites().size() == 3);

		// the place moves to where the phone is, chosen on the search screen
		shadowOf(list).performItemClick(0);
		PointSearchActivity search = (PointSearchActivity) follow(places);
		search.findViewById(R.id.menu_point_match).performClick();
		waitFor(() -> "收藏成功:健身".equals(ShadowToast.getTextOfLatestToast()));
		search.onBackPressed();
		// Hands the search screen's result back to the favorites screen by hand. Idling the main
		// looper then lets the reload it triggers finish before the checks.
		shadowOf(places).receiveResult(shadowOf(places).getNextStartedActivityForResult().intent,
				shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		String[] here = GeoGrid.names(new LatLng(31.2304, 121.4737));
		// The new latitude must be the "fixLat" value written in signIn.
		assertEquals(31.2304, saved().get("健身").getPoint().getDouble("lat"), 1e-9);
		// The id must stay the one captured after the rename, so the place was moved rather than
		// deleted and re-added.
		assertEquals(renamed, saved().get("健身").getId());
		// The row text must contain parts 1 to 4 of the GeoGrid names for the fixed position,
		// joined without separators.
		assertTrue(texts(list), texts(list).contains(here[1] + here[2] + here[3] + here[4]));
	}

	private static void touch(ListView list, int action, View row, int x) {
		// Builds an event at x and at the vertical middle of the row, with zero down time, event
		// time and meta state.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, row.getTop() + row.getHeight() / 2, 0));
	}

	@Test
	public void touchingAnotherPlaceWhileOneStillSlidesOpen() throws Exception {
		FavoriteStore.deleteAll();
		for (String id : new String[] { "f1", "f2" }) {
			RoadPoint gym = new RoadPoint(place(id, "健身房" + id, 31.25, 121.45));
			FavoriteStore.insertFavorite(id, gym.getDistrict() + "&" + gym.getName(), 31.25, 121.45, gym.toJsonString());
		}
		SwipeListView list = (SwipeListView) open(FavoriteDestinationActivity.class, new Intent()).findViewById(R.id.favorite_destination_list_view);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getChildCount());
		// the first place, let go past half its width, slides on open; a touch on the second comes meanwhile
		View first = list.getChildAt(0);
		// Drags 60% of the right view's width to the left, which is past half. For example, a
		// width of 200 gives 300 - 120 = 180.
		int left = 300 - list.getRightViewWidth() * 6 / 10;
		touch(list, MotionEvent.ACTION_DOWN, first, 300);
		touch(list, MotionEvent.ACTION_MOVE, first, left);
		touch(list, MotionEvent.ACTION_UP, first, left);
		// Presses the second row while the first is still sliding open. idleFor then runs one
		// second of pending animation, and the test passes if nothing throws.
		touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(1), 300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void anotherLoginDoesNotShowTheFirstUsersPlaces() throws Exception {
		RoadPoint gym = new RoadPoint(place("f9", "健身房", 31.25, 121.45));
		// the map page fills the store so: emptied, then the server's places
		FavoriteStore.deleteAll();
		// Stores the place under the key "district&name", with its JSON copy alongside.
		FavoriteStore.insertFavorite("f9", gym.getDistrict() + "&" + gym.getName(), 31.25, 121.45, gym.toJsonString());
		FavoriteDestinationActivity first = open(FavoriteDestinationActivity.class, new Intent());
		assertEquals(1, ((ListView) first.findViewById(R.id.favorite_destination_list_view)).getAdapter().getCount());

		// Signs in a second user with a null device id. The store still holds "f9" from the first
		// user.
		TestUsers.signIn(rule.standIn(), "13800000037", "secret2", null);
		FavoriteDestinationActivity second = open(FavoriteDestinationActivity.class, new Intent());
		// The adapter count, not the child count, shows that the new login's screen lists none of
		// the stored places.
		assertEquals(0, ((ListView) second.findViewById(R.id.favorite_destination_list_view)).getAdapter().getCount());
	}
}
