// Stand-in for the Baidu map SDK's MapView: a plain view holding its BaiduMap; it draws no map tiles, and taps and long presses on it reach the map's listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();
	private final GestureDetector gestures = new GestureDetector(getContext(), new MapGestureListener(this));

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Taps and long presses reach the map's listeners, at the point under the finger. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Drags and pinches are not handled, so unlike the real view they neither pan nor zoom the
		// map.
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in draws no zoom buttons, so there is nothing to show or hide. */
	public void showZoomControls(boolean show) {
	}

	/** The stand-in draws no scale bar, so there is nothing to show or hide. */
	public void showScaleControl(boolean show) {
	}

	/** The stand-in draws no scale bar, so there is nothing to place. */
	public void setScaleControlPosition(Point point) {
	}

	/** No renderer runs, so there is nothing to resume. */
	public void onResume() {
	}

	/** No renderer runs, so there is nothing to pause. */
	public void onPause() {
	}

	/** Drops the map's overlays, as the real view releases its map. */
	public void onDestroy() {
		map.clear();
	}
}
