/*
 * Draws a driving route on a Baidu map with the app's own start and end icons. Both marker methods
 * read the activity's routeLoaded flag each time the overlay asks. While that flag is false they
 * return null instead of an icon.
 */
package com.welravia.txb.activity.navigation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.welravia.txb.R;

class StartEndMarkerOverlay extends DrivingRouteOverlay {
	public StartEndMarkerOverlay(RouteSchemeActivity routeschemeactivity, BaiduMap baidumap) {
		super(baidumap);
		this.activity = routeschemeactivity;
	}

	@Override
	public BitmapDescriptor getStartMarker() {
		if (activity.routeLoaded)
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
		else
			return null;
	}

	@Override
	public BitmapDescriptor getTerminalMarker() {
		if (activity.routeLoaded)
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_end);
		else
			return null;
	}

	final RouteSchemeActivity activity;
}
