/*
 * Takes a GeoItem result and fills in the matching row of the activity's poiJsonList. It does this
 * only while that row's driveText still starts with the loading text. It fills an empty name and
 * address from the address components, looks the place up in FavoriteStore to set isFavorite and,
 * when the id is empty, the id. It then sets city and driveText, writes the row back and refreshes
 * the adapter.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.data.GeoItem;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.LogUtil;

import org.json.JSONObject;

class GeocodeResultCallback extends ResultTask {
    final DestinationListActivity activity;

    GeocodeResultCallback(DestinationListActivity aDestinationListActivity) {
        activity = aDestinationListActivity;
    }

    @Override
    public void onResult(Object aResult) {
        try {
            GeoItem location = (GeoItem) aResult;
            int positionIndex =  0;
            // Maps location.index to a row: the selected index goes to row 0, lower indexes move
            // down one row, and higher ones keep their index. With selectIndex 2, index 2 goes to
            // row 0, 0 to 1, 1 to 2, and 3 stays 3.
            if (location.index == activity.selectIndex) {
               positionIndex = 0;
            } else if (location.index > activity.selectIndex) {
               positionIndex = location.index;
            } else {
               positionIndex = location.index + 1;
            }

            JSONObject locJsonObject = new JSONObject(activity.poiJsonList.get(positionIndex));

            // Only rows still showing the loading text are updated, so a row filled by an earlier
            // result is left as it is.
            if (locJsonObject.getString("driveText").startsWith("加载中")) {
                if (locJsonObject.getString("name") == null || "".equals(locJsonObject.getString("name"))) {
                    locJsonObject.put("city", location.addressComponent.city + location.addressComponent.district);
                    locJsonObject.put("address", location.addressComponent.street + location.addressComponent.streetNumber);
                    locJsonObject.put("name", location.addressComponent.street + location.addressComponent.streetNumber);
                }

                // The key is city plus district, then "&", then the name. This matches the
                // district&name key that SaveDestinationRunnable writes, since its district comes
                // from this row's city.
                RoadPoint locRoadPoint = FavoriteStore.findFavorite(null,
                        (location.addressComponent.city + location.addressComponent.district + "&"
                                + locJsonObject.getString("name")),
                        location.latLng.latitude,
                        location.latLng.longitude);

                if (locRoadPoint != null) {
                    locRoadPoint.getTag();
                    // An existing id is kept, and only an empty one is replaced by the stored
                    // favorite's id.
                    if (locJsonObject.getString("id") == null || "".equals(locJsonObject.getString("id"))) {
                        locJsonObject.put("id", locRoadPoint.getId());
                    }
                    locJsonObject.put("isFavorite", true);
                } else {
                    locJsonObject.put("isFavorite", false);
                }

                locJsonObject.put("city", location.addressComponent.city + location.addressComponent.district);
                locJsonObject.put("driveText", location.label);
                activity.poiJsonList.set(positionIndex, locJsonObject.toString());
                activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure, such as a failed cast or an out-of-range row, is only logged.
            LogUtil.log(e.getMessage());
        }
    }
}
