// Stand-in for the Baidu map SDK's GeoCoder: answers are made from the request (see GeoGrid) and
// delivered on the main thread, as the real server's are.
package com.baidu.mapapi.search.geocode;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.GeoGrid;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	volatile OnGetGeoCoderResultListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** The point of the address in its city; an empty address is not found. */
	public boolean geocode(GeoCodeOption option) {
		GeoCodeResult result;
		if (option.address == null || option.address.length() == 0) {
			result = new GeoCodeResult(null);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result = new GeoCodeResult(GeoGrid.place(option.city, option.address));
		}
		return handler.post(new GeoCoderDelivery(this, result, null));
	}

	/** The point's address; its POI list holds the point itself, named by its street address. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng point = option.location;
		ReverseGeoCodeResult result;
		if (point == null) {
			result = new ReverseGeoCodeResult(null, null, null, null);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			String[] names = GeoGrid.names(point);
			ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
			detail.province = names[0];
			detail.city = names[1];
			detail.district = names[2];
			detail.street = names[3];
			detail.streetNumber = names[4];
			String address = names[0] + names[1] + names[2] + names[3] + names[4];
			PoiInfo poi = new PoiInfo();
			poi.uid = Integer.toHexString(address.hashCode());
			poi.name = names[3] + names[4];
			poi.address = address;
			poi.city = names[1];
			poi.phoneNum = "";
			poi.location = point;
			poi.type = PoiInfo.POITYPE.POINT;
			List<PoiInfo> poiList = new ArrayList<PoiInfo>();
			poiList.add(poi);
			result = new ReverseGeoCodeResult(point, address, detail, poiList);
		}
		return handler.post(new GeoCoderDelivery(this, null, result));
	}

	/** No answer is delivered after this. */
	public void destroy() {
		listener = null;
	}
}
