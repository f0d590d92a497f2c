/*
 * Removes a favorite for the logged-in user. onResult resolves the id and asks favoriteService to
 * delete it. On status 0 it also deletes the entry from the local FavoriteStore and posts a
 * success toast, while other statuses post a failure toast.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.LogUtil;

class UnfavoriteTask extends ResultTask {

    final PointSearchActivity activity;

    UnfavoriteTask(final PointSearchActivity activity, Object param) {
        super(param);
        this.activity = activity;
    }

    public void onResult(Object result) {
        try {
            RoadPointDetail detail = (RoadPointDetail) result;
            // The id of a matching local favorite takes precedence; the detail's own id is used
            // only when resolvePoi returns null.
            RoadPoint roadPoint = this.activity.resolvePoi(detail);
            String id = detail.getId();
            if (roadPoint != null)
                id = roadPoint.getId();

            String responseJson = this.activity.favoriteService.deleteFavorites(LoginPrefs.getUserId(), id);
            ApiResponse response = new ApiResponse(responseJson);
            if (response.getStatusCode() == 0) {

                this.activity.hasCollected = true;
                FavoriteStore.deleteFavorite(id, null, 0d, 0d);

                this.activity.uiHandler.post(new UnfavoriteSuccessToast(this));

            } else {

                this.activity.uiHandler.post(new UnfavoriteFailureToast(this));
            }
        } catch (Exception e) {
            // An exception is only logged, and no toast is posted in that case.
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }
    }
}
