// Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker (the stand-in draws no markers, so it keeps none).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
