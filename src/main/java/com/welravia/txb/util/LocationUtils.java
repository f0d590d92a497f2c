package com.welravia.txb.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welravia.txb.service.ResultTask;

/**
 * Locates the phone with the Baidu location client. locateForAddress hands the fix's
 * reverse-geocoded AddressInfo to its callback once; getLocation hands each BDLocation fix to its
 * callback. Callbacks run on the main thread.
 */
public class LocationUtils {
	final Context context;
	final Handler handler = new Handler(Looper.getMainLooper());
	/** Gets the AddressInfo of the fix (locateForAddress). */
	ResultTask addressCallback;
	/** Gets each BDLocation fix (getLocation). */
	ResultTask locationCallback;
	LocationClient locationClient;

	public LocationUtils(Context context) {
		this.context = context;
	}

	public void locateForAddress(ResultTask callback) {
		addressCallback = callback;
		startLocation();
	}

	/** The last fix known (null if none yet); the new fixes go to callback. */
	public BDLocation getLocation(ResultTask callback) {
		locationCallback = callback;
		startLocation();
		return locationClient.getLastKnownLocation();
	}

	void startLocation() {
		locationClient = new LocationClient(context.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Without a callback for each fix one fix is enough; otherwise one every 5 s.
		option.setScanSpan(locationCallback == null ? 0 : 5000);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new LocationReceiver(this));
		locationClient.start();
	}
}
