/*
 * Handles location fixes from the Baidu location client. Each fix updates the "my location" layer
 * on the map. Only the first fix after firstLocate is set also saves the city and the user's
 * position in LoginPrefs and centres the map there.
 */
package com.welravia.txb.activity.navigation;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.welravia.txb.data.LoginPrefs;

public class LocationListener implements BDLocationListener {

	final MyNavigationActivity activity;

	public LocationListener(MyNavigationActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		// Fixes that arrive while there is no map view are dropped.
		if (location == null || this.activity.mapView == null) {

			return;

		}

		// A reported direction of -1.0 is replaced by 100.0; any other direction is passed through
		// unchanged.
		this.activity.locationData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
			.direction(
				location.getDirection() == -1.0f ? 100.0f : location
					.getDirection()).latitude(location.getLatitude())
			.longitude(location.getLongitude()).build();

		this.activity.baiduMap.setMyLocationData(this.activity.locationData);

		// Clearing the flag first means later fixes move only the location marker, not the camera.
		if (this.activity.firstLocate) {

			this.activity.firstLocate = false;

			LoginPrefs.setCity(location.getCity());

			LoginPrefs.setPeopleLatLng(new LatLng(
				this.activity.locationData.latitude,
				this.activity.locationData.longitude));

			MapStatusUpdate statusUpdate = MapStatusUpdateFactory
				.newLatLng(LoginPrefs.getPeopleLatLng());

			this.activity.baiduMap.animateMapStatus(statusUpdate);

		}

	}

}
