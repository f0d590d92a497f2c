/*
 * Turns a map long press into an Intent for PointCheckActivity carrying lat, lon and zoom extras,
 * all read when the press happens.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

/**
 * A long press anywhere on the map opens PointCheckActivity at that spot with the current zoom. No
 * name is passed, unlike a POI tap.
 */
class MyNavigationMapLongClickListener implements BaiduMap.OnMapLongClickListener {

	final MyNavigationActivity activity;

	MyNavigationMapLongClickListener(MyNavigationActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onMapLongClick(LatLng latLng) {

		Intent intent = new Intent();

		intent.setClass(this.activity, PointCheckActivity.class);

		intent.putExtra("lat", latLng.latitude);

		intent.putExtra("lon", latLng.longitude);

		// zoom comes from baiduMap's current map status, so the next screen gets the scale in
		// effect at the press.
		intent.putExtra("zoom", activity.baiduMap.getMapStatus().zoom);
		
		this.activity.startActivity(intent);

	}

}
