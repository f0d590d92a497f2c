/*
 * Saves a destination as a favorite. It builds a request holding a timestamp, a lat/lng point, the
 * name, an optional id, a tag, a district and an address, then sends it through the activity's
 * store. On status 0 it marks the row in poiJsonList as favorite with the returned id, mirrors the
 * favorite into FavoriteStore and posts SaveDestinationSuccessRunnable. On any other status it
 * stores the error in pageTitle and posts SaveFailureRunnable.
 */
package com.welravia.txb.activity.navigation;

import java.util.Date;

import org.json.JSONObject;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.FavoriteIdResponse;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.StringWidthUtil;
import com.welravia.txb.util.UiUtil;

class SaveDestinationRunnable implements Runnable {
    final DestinationListActivity activity;
    private final JSONObject destination;
    private final int position;
    private final boolean isFavorite;

    SaveDestinationRunnable(DestinationListActivity DestinationListActivity, JSONObject destinationJson, boolean isFavo, int location) {
        activity = DestinationListActivity;
        destination = destinationJson;
        isFavorite = isFavo;
        position = location;
    }

    @SuppressWarnings("static-access")
    @Override
    public void run() {
        try {
            JSONObject item = new JSONObject();
            item.put("timestamp", DateUtils.formatTimestamp(new Date()));
            JSONObject point = new JSONObject();
            point.put("lat", destination.getDouble("lat"));
            point.put("lng", destination.getDouble("lng"));
            item.put("point", point);
            item.put("name", destination.getString("name"));
            // An empty id is left out of the request. getString throws if the key is absent, which
            // ends in the outer catch.
            if (!"".equals(destination.getString("id"))) {
                item.put("id", destination.getString("id"));
            }

            // With isFavorite set, the tag is the name. Otherwise it is the dialog's trimmed
            // input, or the name when that input is blank. Either value is passed through
            // StringWidthUtil.truncate.
            if (isFavorite) {
                item.put("tag", StringWidthUtil.truncate(destination.getString("name")));
            } else {
                if (activity.dialog.getInputText().trim().length() != 0) {
                    item.put("tag", StringWidthUtil.truncate(activity.dialog.getInputText().trim()));
                } else if (activity.dialog.getInputText().trim().length() == 0) {
                    item.put("tag", StringWidthUtil.truncate(destination.getString("name")));
                }
            }

            // The destination's city, which GeocodeResultCallback fills as city plus district, is
            // sent as district.
            item.put("district", destination.getString("city"));
            item.put("address", destination.getString("address"));

            FavoriteIdResponse response = activity.store.updateFavorite(LoginPrefs.getUserId(), item);
            if (response.getStatusCode() == 0) {
                // The returned id is copied into item so the RoadPoint built from it carries the
                // id used in FavoriteStore.
                item.put("id", response.getFavoriteId());
                try {
                    JSONObject locJsonObject = new JSONObject(activity.poiJsonList.get(position));
                    locJsonObject.put("isFavorite", true);
                    locJsonObject.put("id", response.getFavoriteId());
                    activity.poiJsonList.set(position, locJsonObject.toString());
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }
                RoadPoint  locRoadPoint = new RoadPoint(item);
                activity.hasDoCollect  = true;
                // The district&name key matches the one GeocodeResultCallback looks up, so later
                // results for this place show as favorite.
                FavoriteStore.updateFavorite(locRoadPoint.getId(), 
                        locRoadPoint.getDistrict()+"&"+ locRoadPoint.getName(),
                        locRoadPoint.getPoint().getDouble("lat"),
                        locRoadPoint.getPoint().getDouble("lng"),
                        locRoadPoint.toJsonString());
                activity.handler.post(new SaveDestinationSuccessRunnable(SaveDestinationRunnable.this));
            } else {
                activity.pageTitle = response.getErrorMessage();
                activity.handler.post(new SaveFailureRunnable(SaveDestinationRunnable.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
            UiUtil.dismissProgress(activity.progressDialog);
        }
    }
}
