/*
 * Receives location fixes for PointCheckActivity. It centers the map only on the first fix, and
 * only when no POIs or markers are present. Each fix is then pushed to the map's my-location
 * layer, and on the first fix in search mode 1 a POI search starts.
 */
package com.welravia.txb.activity.navigation;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.welravia.txb.service.ResultTask;

class LocationCallback extends ResultTask {
    final PointCheckActivity activity;

    LocationCallback(PointCheckActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {
        MyLocationData locationData;
        BDLocation locationInfo = (BDLocation) result;
        // 判断地址搜索前，根据经纬度搜索地址
        boolean searchByLocation = activity.myLocation == null && activity.searchMode == 1 ? true : false;

        // 首次定位时才居中地图位置
        if (activity.myLocation == null && (activity.poiList == null || activity.poiList.size() == 0) && activity.selectedMarker == null && activity.poiMarker == null) {

            LatLng location = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
            activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location));
        }
        // 设置定位数据
        locationData = new MyLocationData.Builder().accuracy(locationInfo.getRadius()).
                direction(locationInfo.getDirection() == -1 ? 100 : locationInfo.getDirection()).
                latitude(locationInfo.getLatitude()).longitude(locationInfo.getLongitude()).build();
        // After this assignment myLocation is non-null, so centering and search-by-location can
        // only happen on the first fix.
        activity.myLocation = locationData;
        activity.baiduMap.setMyLocationData(locationData);
        // searchByLocation was computed before myLocation was set, so it still reflects whether
        // this was the first fix.
        if (searchByLocation) {
            // 地址搜索
            activity.searchPoi(activity.city, activity.address);
        }
    }
}
