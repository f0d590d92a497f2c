// Stand-in for the Baidu location SDK's LocationClientOption. The stand-in's fix comes from a
// setting, so these choices change nothing.
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
