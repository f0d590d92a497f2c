/*
 * Handles Baidu geocoder callbacks for a LocationReceiver and ignores forward geocode results. A
 * non-null reverse result is wrapped in AddressInfo, handed to the owner's address callback and
 * posted through its handler. Location updates then start if no location client exists yet. A null
 * result does nothing.
 */
package com.welravia.txb.util;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.welravia.txb.data.AddressInfo;

class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {

	final LocationReceiver owner;
	
	ReverseGeoCodeListener(LocationReceiver receiver) {
		owner = receiver;
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null) {
			AddressInfo address = new AddressInfo(result);
			LogUtil.log("ReverseGeoCodeResult" + result.getAddress());
			
			owner.utils.addressCallback.setResult(address);
			owner.utils.handler.post(owner.utils.addressCallback);
			if (null == owner.utils.locationClient) {
				owner.utils.startLocation();
			}
		}
	}
}
