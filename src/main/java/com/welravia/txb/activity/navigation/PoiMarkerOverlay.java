/*
 * Handles taps on markers of the POI overlay by hiding the info panel and showing the result
 * gallery. A tap on an index the gallery has not selected only moves the gallery's selection
 * there. A tap on the index already selected centers the map on that POI and adds a numbered label
 * marker, but only while poiMarker is null.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.welravia.txb.R;

class PoiMarkerOverlay extends PoiOverlay {

    final PointCheckActivity activity;

    public PoiMarkerOverlay(PointCheckActivity activity, BaiduMap baiduMap) {

        super(baiduMap);
        this.activity = activity;
    }

    public boolean onPoiClick(int index) {

        super.onPoiClick(index);
        this.activity.infoPanel.setVisibility(View.GONE);
        this.activity.resultGallery.setVisibility(View.VISIBLE);

        if (this.activity.resultGallery.getSelectedItemPosition() == index) {

            // 如果处于定位状态，先移除定位标注
            if (this.activity.selectedMarker != null) {

                this.activity.selectedMarker.remove();
            }

            if (this.activity.poiMarker == null) {

                // 居中选中的item标志
                this.activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(((PoiInfo) this.activity.poiList.get(index)).location)); // 居中marker
                // The label shows the one-based position, so index 0 is labeled "1".
                this.activity.setPopupInfo(String.valueOf(index + 1), R.drawable.bg_point_label_normal);
                this.activity.poiMarker = (Marker) this.activity.baiduMap.addOverlay(new MarkerOptions().position(((PoiInfo) this.activity.poiList.get(index)).location) // 居中marker
                        .zIndex(10).icon(BitmapDescriptorFactory.fromView(this.activity.popupView))); // 设置对应marker的前后图层
            }
        } else {

            // This only moves the gallery; a later tap on the same index places the marker.
            this.activity.resultGallery.setSelection(index);
        }
        return true;
    }


}
