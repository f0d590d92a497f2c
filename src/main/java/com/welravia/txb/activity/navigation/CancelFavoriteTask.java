/*
 * Removes a favorite for the logged-in user. onResult casts its argument to a RoadPoint, asks
 * pointService to delete that id, and parses the JSON reply. On status 0 the point is also deleted
 * from FavoriteStore. The outcome is reported by posting a success or failure runnable to the
 * activity's handler, so every toast and dialog change goes through that handler.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.LogUtil;

class CancelFavoriteTask extends ResultTask {
    final PointCheckActivity activity;

    CancelFavoriteTask(PointCheckActivity activity, Object data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        try {
            RoadPoint rp = (RoadPoint) data;
            String responseJson = activity.pointService.deleteFavorites(LoginPrefs.getUserId(), rp.getId());
            ApiResponse response = new ApiResponse(responseJson);
            // Only status 0 counts as success; a bad cast, a parse error or a thrown service call
            // lands in the catch, which posts the same failure runnable.
            if (response.getStatusCode() == 0) {
                FavoriteStore.deleteFavorite(rp.getId(), null, 0.0d, 0.0d);
                activity.handler.post(new CancelFavoriteSuccessRunnable(this));
            } else {
                activity.handler.post(new CancelFavoriteFailureRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
            activity.handler.post(new CancelFavoriteFailureRunnable(this));
        }
    }

}
