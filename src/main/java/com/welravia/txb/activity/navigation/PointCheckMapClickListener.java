/*
 * Sends taps on labelled base-map points to PointCheckActivity.showPointMarker with the point's
 * name and position. Plain map taps have no effect.
 */
package com.welravia.txb.activity.navigation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class PointCheckMapClickListener implements BaiduMap.OnMapClickListener {
    final PointCheckActivity activity;

    PointCheckMapClickListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * Taps on empty map area are ignored.
     */
    public void onMapClick(LatLng point) {
    }

    /**
     * Backslashes are stripped from the base-map label before it is shown. Returning true reports
     * the click as handled.
     */
    public boolean onMapPoiClick(MapPoi poi) {

        // 底图标注被点击
        this.activity.showPointMarker(poi.getName().replace("\\", ""), poi.getPosition());
        // true is returned whatever showPointMarker does, so every label tap counts as consumed.
        return true;
    }


}
