/*
 * Copies each field of a RoadPointDetail into a JSON body and sends it with
 * favoriteService.setDestination for the stored device id. It then posts SendSuccessToast or
 * SendFailureToast to uiHandler. pendingKeyword on the activity carries the server's error text.
 * It is written before the failure toast is posted, so the toast reads it when it runs.
 */
package com.welravia.txb.activity.navigation;

import java.util.Date;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.DateUtils;

/**
 * Sends the chosen point as this device's destination and reports the outcome through uiHandler.
 */
class PointSearchSendDestinationTask extends ResultTask {

    final PointSearchActivity activity;

    PointSearchSendDestinationTask(final PointSearchActivity activity, Object param) {
        super(param);
        this.activity = activity;

    }

    public void onResult(Object result) {
        try {
            // The result must be a RoadPointDetail. Any other type throws ClassCastException,
            // which the catch below only prints.
            RoadPointDetail destination = (RoadPointDetail) result;
            JSONObject json = new JSONObject();
            // The timestamp is taken at send time; every other field is copied from the
            // destination.
            json.put("timestamp", DateUtils.formatTimestamp(new Date()));
            // A getter that returns null drops its key, because JSONObject.put with a null value
            // removes the name instead of storing it.
            json.put("id", destination.getId());
            json.put("idFrom", destination.getIdFrom());
            json.put("point", destination.getPoint());
            json.put("name", destination.getName());
            json.put("tag", destination.getTag());
            json.put("roadId", destination.getRoadId());
            json.put("district", destination.getDistrict());
            json.put("address", destination.getAddress());
            json.put("telephone", destination.getTelephone());
            json.put("setby", destination.getSetby());
            String responseJson = this.activity.favoriteService.setDestination(LoginPrefs.getDeviceId(), json);
            ApiResponse response = new ApiResponse(responseJson);
            // Only status code 0 counts as success.
            if (response.getStatusCode() == 0) {

                this.activity.uiHandler.post(new SendSuccessToast(this));
            } else {

                // The server's error message is stored in pendingKeyword before posting, so
                // SendFailureToast can show it.
                this.activity.pendingKeyword = response.getErrorMessage();
                this.activity.uiHandler.post(new SendFailureToast(this));
            }
        } catch (Exception e) {
            // Any exception, JSON or network, is only printed, and no toast appears.
            e.printStackTrace();
        }
    }
}
