/*
 * Applies a reverse-geocoding result to PointCheckActivity. Index -1 describes the current map
 * point and updates the title, district tag, favorite state, district text and info panel. Any
 * other index refers to a poiList entry whose gallery row still shows the loading text. That entry
 * gets a missing name and uid filled in and its row rewritten. Favorites are matched in
 * FavoriteStore by a "city+district&name" key plus coordinates.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.welravia.txb.data.GeoItem;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.widget.PoiListAdapter;

class SearchResultCallback extends ResultTask {
    final PointCheckActivity activity;

    SearchResultCallback(PointCheckActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {

        GeoItem geoItem = (GeoItem) result;
        if (geoItem.index == -1) {

            String streetDetail = geoItem.addressComponent.street + geoItem.addressComponent.streetNumber;
            // The title string returned here, not the raw street text, forms the name half of the
            // favorite key.
            String tempTitle = this.activity.updateTitle(null, streetDetail);
            this.activity.setDistrictTag(geoItem.addressComponent.city + geoItem.addressComponent.district);

            // For example, city A, district B and title C give the key "AB&C", the district&name
            // form that FavoriteSaveTask stores.
            String address = geoItem.addressComponent.city + geoItem.addressComponent.district + "&" + tempTitle;
            RoadPoint stationInfo = FavoriteStore.findFavorite(null, address, geoItem.latLng.latitude, geoItem.latLng.longitude);
            this.activity.updateTitleFromItem(stationInfo);

            // 显示收藏状态
            this.activity.showCollectState(stationInfo);

            this.activity.setDistrictText(geoItem.label);
            // The panel's tag holds the LatLng of the point just described.
            this.activity.infoPanel.setTag(geoItem.latLng);
        } else {

            LogUtil.log(String.valueOf(geoItem.index) + "," + geoItem.addressComponent.street);


            String destTag = (String) this.activity.getItemMap(geoItem.index).get(PoiListAdapter.KEY_DESTINATION);

            // Rows that already show a resolved destination are left as they are, so a late or
            // repeated result does not overwrite them.
            if (destTag.startsWith("加载中")) {

                // A POI with a null or empty name gets its city and street from the result, and
                // its name from that address.
                if (((PoiInfo) this.activity.poiList.get(geoItem.index)).name == null || "".equals(((PoiInfo) this.activity.poiList.get(geoItem.index)).name)) {

                    ((PoiInfo) this.activity.poiList.get(geoItem.index)).city = geoItem.addressComponent.city;
                    ((PoiInfo) this.activity.poiList.get(geoItem.index)).address = geoItem.addressComponent.street + geoItem.addressComponent.streetNumber;
                    ((PoiInfo) this.activity.poiList.get(geoItem.index)).name = ((PoiInfo) this.activity.poiList.get(geoItem.index)).address;
                }

                // Stays empty unless a stored favorite matches; otherwise it becomes that
                // favorite's JSON and is passed to the adapter as the row's address tag.
                String addressTag = "";
                String address = geoItem.addressComponent.city + geoItem.addressComponent.district + "&" + ((PoiInfo) this.activity.poiList.get(geoItem.index)).name;

                RoadPoint roadPoint = FavoriteStore.findFavorite(null, address, geoItem.latLng.latitude, geoItem.latLng.longitude);
                if (roadPoint != null) {

                    addressTag = roadPoint.toJsonString();
                    // A POI whose uid is null or empty takes the matched favorite's id; an
                    // existing uid is kept.
                    if (((PoiInfo) this.activity.poiList.get(geoItem.index)).uid == null || "".equals(((PoiInfo) this.activity.poiList.get(geoItem.index)).uid)) {

                        ((PoiInfo) this.activity.poiList.get(geoItem.index)).uid = roadPoint.getId();
                    }
                }

                ((PoiListAdapter) this.activity.resultGallery.getAdapter()).updateItem(geoItem.index, null, ((PoiInfo) this.activity.poiList.get(geoItem.index)).name, geoItem.label, addressTag, geoItem.addressComponent.city + geoItem.addressComponent.district);
                // While the gallery is hidden, the item data is still updated but the view is not
                // notified.
                if (this.activity.resultGallery.getVisibility() == View.VISIBLE) {

                    ((PoiListAdapter) this.activity.resultGallery.getAdapter()).notifyDataSetChanged();
                }

            }


        }


    }


}
