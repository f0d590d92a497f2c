/*
 * Opens the point-check screen for a tapped map POI, passing the name, latitude, longitude and
 * current zoom level as extras. Plain map taps that miss a POI are ignored.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapPoiClickListener implements BaiduMap.OnMapClickListener {

	final MyNavigationActivity activity;

	MapPoiClickListener(MyNavigationActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onMapClick(LatLng latLng) {

	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {

		Intent intent = new Intent();

		intent.setClass(this.activity, PointCheckActivity.class);

		// Backslashes are removed from the POI name before it is passed on.
		intent.putExtra("name", mapPoi.getName().replace("\\", ""));

		intent.putExtra("lat", mapPoi.getPosition().latitude);

		intent.putExtra("lon", mapPoi.getPosition().longitude);

		intent.putExtra("zoom", activity.baiduMap.getMapStatus().zoom);

		this.activity.startActivity(intent);

		return false;

	}

}
