package com.welravia.txb.activity.navigation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

class MapLongClickListener2 implements BaiduMap.OnMapLongClickListener {

    final PointCheckActivity activity;

    MapLongClickListener2(PointCheckActivity activity) {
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
