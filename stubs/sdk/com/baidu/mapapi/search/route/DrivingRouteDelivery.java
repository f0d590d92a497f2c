// Part of the stand-in for the Baidu map SDK's RoutePlanSearch (no SDK class): hands one answer to the listener on the main thread.
package com.baidu.mapapi.search.route;

class DrivingRouteDelivery implements Runnable {

	final RoutePlanSearch search;
	final DrivingRouteResult result;

	DrivingRouteDelivery(RoutePlanSearch search, DrivingRouteResult result) {
		this.search = search;
		this.result = result;
	}

	/** A search destroyed meanwhile, or without a listener, delivers nothing. */
	@Override
	public void run() {
		OnGetRoutePlanResultListener listener = search.listener;
		if (listener != null)
			listener.onGetDrivingRouteResult(result);
	}
}
