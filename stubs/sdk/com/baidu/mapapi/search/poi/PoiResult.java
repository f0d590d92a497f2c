// Stand-in for the Baidu map SDK's PoiResult: the places found by a POI search.
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {

	/**
	 * The SDK's PoiResult also reports the current page, the page count and the total number of
	 * places, which this one lacks.
	 */
	private final List<PoiInfo> allPoi;
	private final List<CityInfo> suggestCityList = new ArrayList<CityInfo>();

	PoiResult(List<PoiInfo> allPoi) {
		this.allPoi = allPoi;
	}

	/** The result's own list: changes made to it stay in the result. */
	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}

	/** Cities with results for an ambiguous keyword; the stand-in's searches are never ambiguous. */
	public List<CityInfo> getSuggestCityList() {
		return suggestCityList;
	}
}
