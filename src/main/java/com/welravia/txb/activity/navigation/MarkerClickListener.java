/*
 * Pans the map to center on whichever marker is clicked, and returns true to mark the click as
 * consumed by this listener.
 */
package com.welravia.txb.activity.navigation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final PointCheckActivity activity;

    MarkerClickListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    public boolean onMarkerClick(Marker marker) {
        //标注物点击
        this.activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        return true;
    }
}
