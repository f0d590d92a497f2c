// Stand-in for the Baidu map SDK's MapStatusUpdate: the centre and/or zoom a map is to take.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

	/** null keeps the map's centre. */
	final LatLng target;
	/** NaN keeps the map's zoom. */
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
