// Stand-in for the DrivingRouteOverlay of the Baidu map SDK's overlay helpers (overlayutil): the
// start and end markers of a driving route (the stand-in draws no route polyline).
package com.baidu.mapapi.overlayutil;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends OverlayManager {

	private DrivingRouteLine routeLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	@Override
	List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (routeLine == null)
			return options;
		// Only the start and end are marked; the real overlay also adds a marker at each step's
		// node.
		options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).zIndex(10)
				.icon(getStartMarker()));
		options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).zIndex(10)
				.icon(getTerminalMarker()));
		return options;
	}

	/** The start marker's icon; null keeps the default marker. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The end marker's icon; null keeps the default marker. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/** Taps on the route's markers are not handled. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
