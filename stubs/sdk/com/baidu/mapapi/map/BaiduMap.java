// Stand-in for the Baidu map SDK's BaiduMap: keeps its overlays and status in memory; it draws no my-location layer.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	/** The real map's zoom range (SDK 3.x). */
	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 19f;
	/** How far from a marker's point (in pixels) a tap still hits it. */
	private static final double TOUCH_RADIUS = 24;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	/** The real map opens on Beijing at zoom 12. */
	private LatLng target = new LatLng(39.915, 116.404);
	private float zoom = 12f;
	private OnMapClickListener mapClickListener;
	private OnMapLongClickListener mapLongClickListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	/** The stand-in draws no my-location layer, so there is nothing to show or hide. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	/** A status part left unset (target or zoom) keeps the map's current value. */
	public synchronized void setMapStatus(MapStatusUpdate update) {
		if (update.target != null)
			target = update.target;
		if (!Float.isNaN(update.zoom))
			zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
	}

	/** Without a renderer the animation ends at once: the status is set as it is. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public synchronized MapStatus getMapStatus() {
		return new MapStatus(target, zoom);
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public float getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mapLongClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public synchronized Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	/** Removes every overlay; the my-location layer stays. */
	public synchronized void clear() {
		for (Overlay overlay : overlays)
			overlay.map = null;
		overlays.clear();
	}

	/**
	 * A tap dx, dy pixels from the view's centre: the topmost marker within reach gets it, else
	 * the map gets a click at that point.
	 */
	void tap(float dx, float dy) {
		Marker hit = markerAt(dx, dy);
		if (hit != null) {
			if (markerClickListener != null)
				markerClickListener.onMarkerClick(hit);
		} else if (mapClickListener != null) {
			// onMapPoiClick is never called, since no base-map places exist here; the real map
			// calls it instead of onMapClick when a labelled place is tapped.
			mapClickListener.onMapClick(pointAt(dx, dy));
		}
	}

	void longPress(float dx, float dy) {
		if (mapLongClickListener != null)
			mapLongClickListener.onMapLongClick(pointAt(dx, dy));
	}

	/** Degrees of longitude per pixel at the current zoom, with 256-pixel tiles as on the real map. */
	private double degreesPerPixel() {
		return 360.0 / (256 * Math.pow(2, zoom));
	}

	private synchronized LatLng pointAt(float dx, float dy) {
		double d = degreesPerPixel();
		return new LatLng(target.latitude - dy * d * Math.cos(Math.toRadians(target.latitude)),
				target.longitude + dx * d);
	}

	private synchronized Marker markerAt(float dx, float dy) {
		double d = degreesPerPixel();
		double dLat = d * Math.cos(Math.toRadians(target.latitude));
		Marker hit = null;
		for (Overlay overlay : overlays) {
			if (!(overlay instanceof Marker) || ((Marker) overlay).getPosition() == null)
				continue;
			Marker marker = (Marker) overlay;
			double x = (marker.getPosition().longitude - target.longitude) / d - dx;
			double y = (target.latitude - marker.getPosition().latitude) / dLat - dy;
			// A hit here is a 24-pixel circle round the marker's point; the real map hits the
			// marker's icon, which by default stands above its point.
			if (x * x + y * y <= TOUCH_RADIUS * TOUCH_RADIUS && (hit == null || marker.zIndex >= hit.zIndex))
				hit = marker;
		}
		return hit;
	}

	synchronized void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		overlay.map = null;
	}
}
