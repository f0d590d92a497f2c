// Part of the stand-in for the Baidu map SDK's GeoCoder (no SDK class): hands one answer to the listener on the main thread.
package com.baidu.mapapi.search.geocode;

class GeoCoderDelivery implements Runnable {

	final GeoCoder coder;
	/** One of the two is set. */
	final GeoCodeResult geoCodeResult;
	final ReverseGeoCodeResult reverseResult;

	GeoCoderDelivery(GeoCoder coder, GeoCodeResult geoCodeResult, ReverseGeoCodeResult reverseResult) {
		this.coder = coder;
		this.geoCodeResult = geoCodeResult;
		this.reverseResult = reverseResult;
	}

	/** A coder destroyed meanwhile, or without a listener, delivers nothing. */
	@Override
	public void run() {
		OnGetGeoCoderResultListener listener = coder.listener;
		if (listener == null)
			return;
		if (geoCodeResult != null)
			listener.onGetGeoCodeResult(geoCodeResult);
		else
			listener.onGetReverseGeoCodeResult(reverseResult);
	}
}
