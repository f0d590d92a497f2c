// Stand-in for the OverlayManager of the Baidu map SDK's overlay helpers (overlayutil): a group of
// overlays added to a map together.
package com.baidu.mapapi.overlayutil;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	final BaiduMap baiduMap;
	/** What addToMap added, in the order of getOverlayOptions. */
	final List<Overlay> overlays = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	/** The overlays to add; empty without data. */
	abstract List<OverlayOptions> getOverlayOptions();

	/** Adds the overlays, taking away those this group added before. */
	public final void addToMap() {
		for (Overlay overlay : overlays)
			overlay.remove();
		overlays.clear();
		for (OverlayOptions options : getOverlayOptions())
			overlays.add(baiduMap.addOverlay(options));
	}

	/** Centres the map on the added markers, at the zoom where their span fills one 256-pixel tile. */
	public void zoomToSpan() {
		double north = -90, south = 90, east = -180, west = 180;
		for (Overlay overlay : overlays) {
			LatLng p = overlay instanceof Marker ? ((Marker) overlay).getPosition() : null;
			if (p == null)
				continue;
			north = Math.max(north, p.latitude);
			south = Math.min(south, p.latitude);
			east = Math.max(east, p.longitude);
			west = Math.min(west, p.longitude);
		}
		if (north < south)
			return;
		double span = Math.max(north - south, east - west);
		// The real manager fits the bounds to the view's size; here the span fills 256 pixels
		// whatever the view, e.g. a 0.1-degree span gives log2(3600), about zoom 11.8.
		float zoom = span == 0 ? baiduMap.getMaxZoomLevel() : (float) (Math.log(360 / span) / Math.log(2));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(new LatLng((north + south) / 2, (east + west) / 2)).zoom(zoom).build()));
	}
}
