/*
 * Saves a point from the point-check screen as a favorite. onResult builds the favorite JSON from
 * the supplied data, sends it to the server for the logged-in user, and on success mirrors the
 * saved favorite into FavoriteStore. It then posts a success or failure runnable to the activity's
 * handler. Any exception also ends in the failure runnable, with a fixed message meaning "save
 * failed".
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.FavoriteIdResponse;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.LogUtil;

import org.json.JSONObject;

class AddFavoriteTask extends ResultTask {
    final PointCheckActivity activity;

    AddFavoriteTask(PointCheckActivity activity, Object data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        try {
            JSONObject favoriteBody = activity.buildFavoriteJson(data);
            FavoriteIdResponse response = activity.pointService.updateFavorite(LoginPrefs.getUserId(),
                    favoriteBody);
            if (response.getStatusCode() == 0) {
                // The server's new id is written into the body before the RoadPoint is built, so
                // the local copy carries the id the server assigned.
                favoriteBody.put("id", response.getFavoriteId());
                RoadPoint favorite = new RoadPoint(favoriteBody);
                // The store key is district and name joined by "&", so district "D" and name "N"
                // give "D&N".
                FavoriteStore.updateFavorite(favorite.getId(), favorite.getDistrict() + "&" + favorite.getName(), favorite.getPoint().getDouble("lat"), favorite.getPoint().getDouble("lng"), favorite.toJsonString());
                activity.hasCollectChanged = true;
                activity.handler.post(new AddFavoriteSuccessRunnable(this, favorite));
            } else {
                // The server's error text goes into selectedName before the failure runnable is
                // posted.
                activity.selectedName = response.getErrorMessage();
                activity.handler.post(new AddFavoriteFailureRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
            activity.selectedName = "收藏失败";
            activity.handler.post(new AddFavoriteFailureRunnable(this));
        }
    }
}
