/*
 * Supplies do-nothing handlers for RouteSchemeActivity's map, so taps on the route map change
 * nothing.
 */
package com.welravia.txb.activity.navigation;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

/**
 * Map and POI clicks do nothing on this screen.
 */
final class RouteSchemeMapClickListener implements OnMapClickListener {

	RouteSchemeMapClickListener(RouteSchemeActivity routeschemeactivity) {
		activity = routeschemeactivity;
	}

	@Override
	public boolean onMapPoiClick(MapPoi mappoi) {
		// Returning false reports the POI tap as not handled by this listener.
		return false;
	}

	@Override
	public void onMapClick(LatLng latlng) {
	}

	final RouteSchemeActivity activity;
}
