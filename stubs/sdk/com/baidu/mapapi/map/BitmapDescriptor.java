// Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

	/** The drawable it was made from, or 0. */
	final int resourceId;
	/** The picture taken of a view, or null. */
	final Bitmap bitmap;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}
}
