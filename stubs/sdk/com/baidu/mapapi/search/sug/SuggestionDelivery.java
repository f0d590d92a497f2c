// Part of the stand-in for the Baidu map SDK's SuggestionSearch (no SDK class): hands one answer to the listener on the main thread.
package com.baidu.mapapi.search.sug;

class SuggestionDelivery implements Runnable {

	final SuggestionSearch search;
	final SuggestionResult result;

	SuggestionDelivery(SuggestionSearch search, SuggestionResult result) {
		this.search = search;
		this.result = result;
	}

	/** A search without a listener delivers nothing. */
	@Override
	public void run() {
		OnGetSuggestionResultListener listener = search.listener;
		if (listener != null)
			listener.onGetSuggestionResult(result);
	}
}
