/*
 * Runnable that fetches the device's history list through favoriteService. On status 0 it stores
 * the list in activity.results and posts UpdateListTask to the activity's handler to fill the
 * suggestion list.
 */
package com.welravia.txb.activity.navigation;

import org.json.JSONException;

import com.welravia.txb.model.HistoriesResponse;
import com.welravia.txb.data.LoginPrefs;

class NetworkLoadTask implements Runnable {
    final PointSearchActivity activity;

    NetworkLoadTask(PointSearchActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            //通过收藏服务获取历史记录
            String responseJson = this.activity.favoriteService.getHistories(LoginPrefs.getDeviceId());
            HistoriesResponse gotHistory = new HistoriesResponse(responseJson);
            if (gotHistory.getStatusCode() == 0) {
                this.activity.results = gotHistory.getHistories();
                this.activity.handler.post(new UpdateListTask(this));
            }
        } catch (Exception e) {

            // An exception is only printed, and like a non-zero status it leaves results and the
            // list unchanged.
            e.printStackTrace();
        }

    }


}
