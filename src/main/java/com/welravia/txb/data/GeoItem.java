/*
 * Pairs a coordinate with a list index; label and addressComponent stay null until assigned.
 */
package com.welravia.txb.data;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent;

public class GeoItem {

	public int index = -1;
	public String label;
	public AddressComponent addressComponent;
	public LatLng latLng;

	public GeoItem(int index, LatLng latLng) {
		this.index = index;
		this.latLng = latLng;
	}
	
}
