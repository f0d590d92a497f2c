package com.welravia.txb.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * Takes the location client's fixes: hands each to the location callback, and for the address
 * callback stops the client after the first fix and asks for that point's address.
 */
class LocationReceiver implements BDLocationListener {
	final LocationUtils utils;

	LocationReceiver(LocationUtils locationUtils) {
		utils = locationUtils;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		if (utils.locationCallback != null) {
			utils.locationCallback.setResult(location);
			utils.handler.post(utils.locationCallback);
		}
		if (utils.addressCallback != null) {
			if (utils.locationCallback == null) {
				utils.locationClient.stop();
			}
			GeoCoder geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this));
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(
					new LatLng(location.getLatitude(), location.getLongitude())));
		}
	}
}
