/*
 * Applies a successful device status. The car's latitude and longitude are saved in LoginPrefs.
 * When the activity has requested the car position, the home marker is redrawn at that spot and
 * the map is animated to it. The loading dialog is closed at the end.
 */
package com.welravia.txb.activity.navigation;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.DeviceStatus;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.UiUtil;

class LocationUpdateTask extends ResultTask {
    final LoadLocationRunnable task;
    LocationUpdateTask(LoadLocationRunnable task, Object data) {
        super(data);
        this.task = task;
    }

    @Override
    public void onResult(Object data) {
        DeviceStatus status = (DeviceStatus) data;
        // Saved before the check below, so the car position is kept even when the map is left
        // unchanged.
        LoginPrefs.setCarLatLng(new LatLng(status.getVehicleState().getStatus().getLat(), status.getVehicleState().getStatus().getLng()));
        // The marker is replaced rather than moved: the old homeMarker is removed and a new one at
        // zIndex 11 takes its field, drawn above POI markers, which PoiSelectedListener places at
        // zIndex 10.
        if (task.activity.carPositionRequested && null != LoginPrefs.getCarLatLng()) {
            task.activity.homeMarker.remove();
            task.activity.homeMarker = (Marker) task.activity.baiduMap.addOverlay(new MarkerOptions().position(LoginPrefs.getCarLatLng()).zIndex(11).icon(BitmapDescriptorFactory.fromResource(R.drawable.home)));
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(LoginPrefs.getCarLatLng());
            task.activity.baiduMap.animateMapStatus(update);
        }
        // Dismissed whether or not the map was updated.
        UiUtil.dismissProgress(task.activity.loadingDialog);
    }

}
