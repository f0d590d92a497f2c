/*
 * Reacts to a new selection in the POI gallery. It centers the map on that POI and replaces the
 * numbered POI marker with one drawn from the activity's popup view. When that item's destination
 * text still shows the loading prefix, it first queues a GeoItem for that position with the event
 * dispatcher. Cleared selections are ignored.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.welravia.txb.R;
import com.welravia.txb.data.GeoItem;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.widget.PoiListAdapter;

class PoiSelectedListener implements AdapterView.OnItemSelectedListener {
    final PointCheckActivity activity;

    PoiSelectedListener(PointCheckActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,  long id) {
        // Positions at or beyond poiList's size are ignored, so a selection with no matching POI
        // changes nothing.
        if (activity.poiList.size() > position) {
            // For example, selecting position 2 while its destination is still loading enqueues
            // GeoItem(2, location of poiList[2]).
            if (((String) activity.getItemMap(position).get(PoiListAdapter.KEY_DESTINATION)).startsWith("加载中")) {
                GeoItem geoItem = new GeoItem(position, activity.poiList.get(position).location);
                LogUtil.log("todo:" + position);
                activity.eventDispatcher.enqueue(geoItem);
            }
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(activity.poiList.get(position).location);
            activity.baiduMap.animateMapStatus(mapStatusUpdate);
            // selectedMarker is removed but stays in its field, while poiMarker is removed and set
            // to null before the new one is assigned below.
            if (null != activity.selectedMarker) {
                activity.selectedMarker.remove();
            }
            if (null != activity.poiMarker) {
                activity.poiMarker.remove();
                activity.poiMarker = null;
            }

            // The label is 1-based, so position 0 shows 1. It must be set before fromView turns
            // popupView into the marker icon.
            activity.setPopupInfo(String.valueOf(position + 1), R.drawable.marker_1);
            MarkerOptions options = new MarkerOptions().position(activity.poiList.get(position).location).zIndex(10).icon(BitmapDescriptorFactory.fromView(activity.popupView));
            Overlay overlay = activity.baiduMap.addOverlay(options);
            activity.poiMarker = (Marker) overlay;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
