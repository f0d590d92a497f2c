/*
 * Saves a point as a favorite for the logged-in user. onResult builds a JSON record from the
 * RoadPointDetail and the activity's category, then sends it through favoriteService. On status 0
 * it stores the result in the local FavoriteStore under the id the server returned. Outcomes reach
 * the user through toasts posted to uiHandler. Error text goes to FavoriteFailureToast through
 * activity.pendingKeyword, and any exception is logged and reported with a generic failure
 * message.
 */
package com.welravia.txb.activity.navigation;

import java.util.Date;

import org.json.JSONObject;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.Symbols;
import com.welravia.txb.model.FavoriteIdResponse;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.LogUtil;

class FavoriteSaveTask extends ResultTask {

    final PointSearchActivity activity;

    FavoriteSaveTask(final PointSearchActivity activity, Object param) {
        super(param);
        this.activity = activity;
    }

    public void onResult(Object result) {
        try {
            RoadPointDetail detail = (RoadPointDetail) result;
            JSONObject json = new JSONObject();
            json.put("timestamp", DateUtils.formatTimestamp(new Date()));
            json.put("point", detail.getPoint());
            json.put("name", detail.getName());
            json.put("tag", this.activity.category);
            json.put("district", detail.getDistrict());
            json.put("address", detail.getAddress());
            if (!Symbols.empty.equals(detail.getId())) {
                // An id is sent only when it is not Symbols.empty and either no list row is
                // selected (selectedIndex -1) or the id has more than one character. So a
                // one-character id with a selected row is left out.
                if ((this.activity.selectedIndex == -1) || (detail.getId().length() > 1))
                    json.put("id", detail.getId());
            }
            json.put("idFrom", "favorites");
            String userId = LoginPrefs.getUserId();
            FavoriteIdResponse response = this.activity.favoriteService.updateFavorite(userId, json);
            if (response.getStatusCode() == 0) {

                this.activity.hasCollected = true;
                // The server-assigned id overwrites any id sent, so the RoadPoint and the local
                // store entry use the id the server returned.
                json.put("id", response.getFavoriteId());
                RoadPoint roadPoint = new RoadPoint(json);

                FavoriteStore.updateFavorite(roadPoint.getId(), roadPoint.getDistrict() + "&" + roadPoint.getName(), roadPoint.getPoint().getDouble("lat"), roadPoint.getPoint().getDouble("lng"), roadPoint.toJsonString());

                this.activity.uiHandler.post(new FavoriteSuccessToast(this));
            } else {

                this.activity.pendingKeyword = response.getErrorMessage();
                this.activity.uiHandler.post(new FavoriteFailureToast(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
            this.activity.pendingKeyword = "收藏失败";
            this.activity.uiHandler.post(new FavoriteFailureToast(this));
        }
    }
}
