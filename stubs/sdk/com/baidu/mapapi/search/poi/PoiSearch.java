// Stand-in for the Baidu map SDK's PoiSearch: a search finds a few places named by its keyword
// around its centre, at fixed offsets, delivered on the main thread as the real server's answers are.
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.GeoGrid;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Unlike the SDK's PoiSearch, this one has no destroy and no detail search, so
 * onGetPoiDetailResult is never called.
 */
public class PoiSearch {

	/** Places per page. */
	private static final int PAGE_SIZE = 5;
	/** A city search spreads its places within this many metres of the city's point. */
	private static final int CITY_RADIUS = 5000;

	volatile OnGetPoiSearchResultListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		return deliver(option.keyword, option.location, option.radius, 0, null);
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		return deliver(option.keyword, GeoGrid.place(option.city, null), CITY_RADIUS, option.pageNum, option.city);
	}

	/**
	 * Place n (1, 2 ... counted over the pages) is named keyword + n and lies at bearing
	 * n * 137.5 degrees, ever farther out within the radius. city null names each place's own city.
	 */
	private boolean deliver(String keyword, LatLng centre, int radius, int page, String city) {
		PoiResult result;
		if (keyword == null || keyword.length() == 0 || centre == null) {
			result = new PoiResult(new ArrayList<PoiInfo>());
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			List<PoiInfo> places = new ArrayList<PoiInfo>();
			for (int i = 0; i < PAGE_SIZE; i++) {
				int n = page * PAGE_SIZE + i + 1;
				PoiInfo poi = new PoiInfo();
				poi.location = GeoGrid.offset(centre, radius * (i + 1) / (PAGE_SIZE + 1.0), n * 137.5);
				String[] names = GeoGrid.names(poi.location);
				poi.name = keyword + n;
				poi.address = names[3] + names[4];
				poi.city = city != null ? city : names[1];
				poi.uid = Integer.toHexString((poi.name + names[0] + names[1] + names[2] + poi.address).hashCode());
				poi.phoneNum = "";
				poi.type = PoiInfo.POITYPE.POINT;
				places.add(poi);
			}
			result = new PoiResult(places);
		}
		return handler.post(new PoiResultDelivery(this, result));
	}
}
