// Stand-in for the PoiOverlay of the Baidu map SDK's overlay helpers (overlayutil): one marker per
// place of a POI result.
package com.baidu.mapapi.overlayutil;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.poi.PoiResult;

public class PoiOverlay extends OverlayManager {

	/** The helper marks at most the first 10 places. */
	private static final int MAX_POI_SIZE = 10;

	private PoiResult poiResult;

	public PoiOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	@Override
	List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (poiResult == null || poiResult.getAllPoi() == null)
			return options;
		// Each marker gets only a position here, while the SDK's overlayutil PoiOverlay also gives
		// it an icon and a Bundle holding the place's index.
		for (int i = 0; i < poiResult.getAllPoi().size() && i < MAX_POI_SIZE; i++)
			options.add(new MarkerOptions().position(poiResult.getAllPoi().get(i).location));
		return options;
	}

	/** Called with the index of the place whose marker was tapped; true if handled. */
	public boolean onPoiClick(int index) {
		return false;
	}

	/** A tap on one of this overlay's markers goes to onPoiClick with that place's index. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = overlays.indexOf(marker);
		return index >= 0 && onPoiClick(index);
	}
}
