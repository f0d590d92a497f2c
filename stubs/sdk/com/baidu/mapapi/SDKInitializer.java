// Stand-in for the Baidu map SDK's SDKInitializer: the stand-in has no native engine or key check to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private SDKInitializer() {
	}

	/** Nothing to load: the stand-in's map and searches work in memory from the first call. */
	public static void initialize(Context context) {
	}
}
