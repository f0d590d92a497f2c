// Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {

	/** The map holding this overlay; null once removed. */
	BaiduMap map;

	public void remove() {
		BaiduMap holder = map;
		if (holder != null)
			holder.removeOverlay(this);
	}
}
