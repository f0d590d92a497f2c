/*
 * Sends the chosen gender to the server and reports back through the activity's handler. Status 0
 * posts GenderSaveSuccessRunnable, any other status posts GenderSaveFailRunnable, and a
 * JSONException posts GenderSaveErrorRunnable.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.welravia.txb.R;
import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

class GenderSaveRunnable implements Runnable {

    final UserGenderEditActivity activity;

    GenderSaveRunnable(UserGenderEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            JSONObject object = new JSONObject();
            // Female is sent only when the female check image is VISIBLE. INVISIBLE and GONE both
            // send "male".
            if (this.activity.findViewById(R.id.female_choosed_image).getVisibility() == View.VISIBLE) {
                object.put("gender", "female");
            } else {
                object.put("gender", "male");
            }
            // This thread waits for updateOwner to return the raw response text, which ApiResponse
            // then parses for its status code.
            String updateGenderInfo = this.activity.service.updateOwner(LoginPrefs.getUserId(), object);
            ApiResponse response = new ApiResponse(updateGenderInfo);
            if (response.getStatusCode() == 0) {
                this.activity.handler.post(new GenderSaveSuccessRunnable(this));
            } else {
                this.activity.handler.post(new GenderSaveFailRunnable(this));
            }
        } catch (JSONException e) {
            this.activity.handler.post(new GenderSaveErrorRunnable(this));
            e.printStackTrace();
        }
    }
}
