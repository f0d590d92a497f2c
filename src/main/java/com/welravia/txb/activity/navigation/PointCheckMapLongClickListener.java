/*
 * Turns a long press on the map into a marker at the pressed LatLng, through the same
 * showPointMarker used for label taps.
 */
package com.welravia.txb.activity.navigation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

class PointCheckMapLongClickListener implements BaiduMap.OnMapLongClickListener {

    final PointCheckActivity activity;

    PointCheckMapLongClickListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * A long press marks the pressed position with a null name.
     */
    public void onMapLongClick(LatLng point) {
        //地图标注

        this.activity.showPointMarker(null, point);
    }

}
