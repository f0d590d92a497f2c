/*
 * Holds one place's address split into province, city, district and street parts, with coordinates
 * and POIs when known. It is filled from a Baidu location fix, from a reverse-geocode result, or
 * from a plain string. For a string, parseAddress peels off the province, city and district in
 * turn by suffix keywords and keeps the rest as the street address.
 */
package com.welravia.txb.data;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装位置信息
 */
public class AddressInfo {
	/** 代表省、区、市行政区划的关键字集合 */
	private String[] provinceSuffixes = new String[] {"省", "自治区"};
	/**
	 * Order matters: suffixEnd takes the first suffix in array order that occurs anywhere in the
	 * text, not the one found earliest, so "特别行政区" is tried before "市".
	 */
	private String[] citySuffixes = new String[] {"特别行政区", "市", "地区"};
	private String[] districtSuffixes = new String[]{"市", "县", "区"};

	/** 完整的地址 */
	public String address;
	/** 省或直辖市 */
	public String province = Symbols.empty;
	/** 市 */
	public String city = Symbols.empty;
	/** 城市编码：只有baidu.location才携带 */
	public String cityCode = Symbols.empty;
	/** 区县 */
	public String district = Symbols.empty;
	/** 街道门牌号 */
	public String streetAddress = Symbols.empty;
	/** 街道名称 */
	public String street = Symbols.empty;
	/** 街道门牌号 */
	public String streetNumber = Symbols.empty;

	/** 该地址点的位置坐标 */
	public LatLng latLng = null;
	/** POI信息列表 */
	public List poiList = new ArrayList();

	public AddressInfo() {
	}
	public AddressInfo(BDLocation location) {
		address = location.getAddrStr();
		province = location.getProvince();
		city = location.getCity();
		cityCode = location.getCityCode();
		district = location.getDistrict();
		// Null street parts become empty here so the joined text never holds "null"; the street
		// and streetNumber fields below may still be null.
		streetAddress = (location.getStreet() == null ? Symbols.empty : location.getStreet())
				+ (location.getStreetNumber() == null ? Symbols.empty : location.getStreetNumber());
		street = location.getStreet();
		streetNumber = location.getStreetNumber();
		this.latLng = new LatLng(location.getLatitude(), location.getLongitude());
		this.poiList = new ArrayList();
	}
	public AddressInfo(ReverseGeoCodeResult address) {
		this.address = address.getAddress();
		// Without a detail block, province, city, district and the street fields keep their empty
		// defaults.
		if (address.getAddressDetail() != null) {
			this.province = address.getAddressDetail().province;
			this.city = address.getAddressDetail().city;
			this.district = address.getAddressDetail().district;
			this.streetAddress = address.getAddressDetail().street + address.getAddressDetail().streetNumber;
			this.street = address.getAddressDetail().street;
			this.streetNumber = address.getAddressDetail().streetNumber;
		}
		this.cityCode = Symbols.empty;
		this.latLng = address.getLocation();
		this.poiList = address.getPoiList();
	}
	public AddressInfo(String address) {
		// A null input is treated as empty, so parseAddress skips its work and every part stays
		// empty.
		if (address == null) {
			address = "";
		}
		this.address = address;
		parseAddress(address);
	}

	/** 某类关键字在字符串中的结束位置 */
	private int suffixEnd(String text, String[] suffixes) {
		// Returns the index just past the matched suffix, or 0 when none matches; for example,
		// "浙江省杭州市" with the province suffixes gives 3.
		int end = 0;
		for (int i = 0; i < suffixes.length; i++) {
			end = text.indexOf(suffixes[i]);
			if (end != -1) {
				end += suffixes[i].length();
				break;
			}
		}
		return end != -1 ? end : 0;
	}

	/**
	 * 解析地址
	 * @param locationStr 地址字符串
	 */
	private void parseAddress(String locationStr) {
		// Trace for "浙江省杭州市西湖区文三路": province "浙江省", city "杭州市", district "西湖区" (no "市" or "县",
		// then "区" ends at 3), street address "文三路".
		if (locationStr.length() > 0) {
			// 省份
			int i = suffixEnd(locationStr, provinceSuffixes);
			// A match ending past index 10 is not taken as a leading prefix, so this level stays
			// empty and nothing is consumed.
			if (i > 10) i = 0;
			province = locationStr.substring(0, i);
			locationStr = locationStr.substring(i);
			// 城市
			i = suffixEnd(locationStr, citySuffixes);
			if (i > 10) i = 0;
			city = locationStr.substring(0, i);
			locationStr = locationStr.substring(i);
			// 区县
			i = suffixEnd(locationStr, districtSuffixes);
			if (i > 10) i = 0;
			district = locationStr.substring(0, i);
			locationStr = locationStr.substring(i);
			// 街道门牌号
			streetAddress = locationStr;
		}
	}
}
