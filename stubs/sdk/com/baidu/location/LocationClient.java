// Stand-in for the Baidu location SDK's LocationClient: the fix is the point that the settings
// "fixLat"/"fixLng" give (default 39.915, 116.404), with its address made from it, reported on the
// main thread to every registered listener on start() and on each requestLocation() while started;
// the options change nothing.
package com.baidu.location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.GeoGrid;
import com.welravia.txb.util.PrefsUtil;

public class LocationClient {

	/** The last fix reported by any client, as the real SDK keeps it. */
	private static volatile BDLocation lastKnownLocation;

	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Unlike the real client, a scan span of 1000 ms or more brings no repeating fixes here.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		handler.post(new LocationDelivery(this));
	}

	/** 0 when a fix is on its way, 1 when the client is not started (as the real client answers). */
	public int requestLocation() {
		// The real client may also answer 6 when requests come too close together; this one never
		// does.
		if (!started)
			return 1;
		handler.post(new LocationDelivery(this));
		return 0;
	}

	/** null until a fix has been reported. */
	public BDLocation getLastKnownLocation() {
		return lastKnownLocation;
	}

	/** No fix is reported after this. */
	public void stop() {
		started = false;
	}

	void deliverFix() {
		if (!started)
			return;
		BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(PrefsUtil.getString("fixLat", "39.915"));
		location.longitude = Double.parseDouble(PrefsUtil.getString("fixLng", "116.404"));
		LatLng point = new LatLng(location.latitude, location.longitude);
		String[] names = GeoGrid.names(point);
		location.province = names[0];
		location.city = names[1];
		location.district = names[2];
		location.street = names[3];
		location.streetNumber = names[4];
		location.addrStr = names[0] + names[1] + names[2] + names[3] + names[4];
		location.cityCode = GeoGrid.cityCode(point);
		lastKnownLocation = location;
		for (BDLocationListener listener : listeners)
			listener.onReceiveLocation(location);
	}
}
