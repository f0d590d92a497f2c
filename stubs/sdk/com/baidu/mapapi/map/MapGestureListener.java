// Part of the stand-in for the Baidu map SDK's MapView (no SDK class): turns taps on the view into map clicks.
package com.baidu.mapapi.map;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MapView view;

	MapGestureListener(MapView view) {
		this.view = view;
	}

	/** Takes the gesture, so that its tap or long press comes here. */
	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		view.getMap().tap(event.getX() - view.getWidth() / 2f, event.getY() - view.getHeight() / 2f);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		view.getMap().longPress(event.getX() - view.getWidth() / 2f, event.getY() - view.getHeight() / 2f);
	}
}
