// Stand-in for the Baidu location SDK's BDLocation: a fix with its address.
package com.baidu.location;

public class BDLocation {

	double latitude;
	double longitude;
	/** Accuracy in metres. */
	float radius;
	/** Heading in degrees; -1 when unknown. */
	float direction = -1f;
	String addrStr;
	String province;
	String city;
	String cityCode;
	String district;
	String street;
	String streetNumber;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getDirection() {
		return direction;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
