// Part of the stand-in for the Baidu map SDK's PoiSearch (no SDK class): hands one answer to the listener on the main thread.
package com.baidu.mapapi.search.poi;

class PoiResultDelivery implements Runnable {

	final PoiSearch search;
	final PoiResult result;

	PoiResultDelivery(PoiSearch search, PoiResult result) {
		this.search = search;
		this.result = result;
	}

	/** A search without a listener delivers nothing. */
	@Override
	public void run() {
		OnGetPoiSearchResultListener listener = search.listener;
		if (listener != null)
			listener.onGetPoiResult(result);
	}
}
