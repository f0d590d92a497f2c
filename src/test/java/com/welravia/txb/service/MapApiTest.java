/*
 * Tests MapApi's favourites and destination history against the rule's server. place() builds the
 * JSON body both tests send. Favourites are saved, listed and deleted; sending a destination must
 * add it to the device's history and one entry to its diary.
 */
package com.welravia.txb.service;

import static org.junit.Assert.assertEquals;

import com.welravia.txb.StandInRule;
import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.model.Activities;
import com.welravia.txb.model.FavoriteIdResponse;
import com.welravia.txb.model.FavoritesResponse;
import com.welravia.txb.model.HistoriesResponse;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.model.RoadPointDetail;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapApiTest {
	@Rule
	public final StandInRule rule = new StandInRule();
	private final MapApi map = new MapApi();

	/**
	 * A place at a fixed point with an empty id, named as given, with the address made from the
	 * name. The server gives saved favourites their id.
	 */
	static JSONObject place(String name) throws Exception {
		JSONObject place = new JSONObject();
		place.put("id", "");
		place.put("name", name);
		place.put("address", name + "路1号");
		JSONObject point = new JSONObject();
		point.put("lat", 39.9);
		point.put("lng", 116.3);
		place.put("point", point);
		return place;
	}

	@Test
	public void favouritesAreListedUntilDeleted() throws Exception {
		FavoriteIdResponse saved = map.updateFavorite("u1", place("公司"));
		assertEquals(0, saved.getStatusCode());
		FavoritesResponse listed = new FavoritesResponse(map.getFavorites("u1"));
		assertEquals("公司", ((RoadPoint) listed.getFavorites().get(0)).getName());
		// The id returned by the save must match the id the list reports.
		assertEquals(saved.getFavoriteId(), ((RoadPoint) listed.getFavorites().get(0)).getId());

		assertEquals(0, new FavoritesResponse(map.deleteFavorites("u1", saved.getFavoriteId())).getStatusCode());
		// An empty favourites list is reported as an error message rather than an empty list.
		assertEquals("您还没有收藏常用地址", new FavoritesResponse(map.getFavorites("u1")).getErrorMessage());
	}

	@Test
	public void sentDestinationAppearsInHistoryAndDiary() throws Exception {
		assertEquals(0, new ApiResponse(map.setDestination("d9", place("机场"))).getStatusCode());
		HistoriesResponse histories = new HistoriesResponse(map.getHistories("d9"));
		assertEquals("机场", ((RoadPointDetail) histories.getHistories().get(0)).getName());
		Activities diary = new ApiUrlBuilder().getActivities("d9", null, null, 0);
		// Each destination sent adds exactly one diary activity for the device.
		assertEquals(1, diary.getActivities().size());
	}
}
