/*
 * Sends the brand typed on the car model screen to the server as an update of the stored device.
 * It then posts a success, failure or error task to the activity's handler.
 */
package com.welravia.txb.activity.user;

import org.json.JSONException;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

class CarModelsSaveTask implements Runnable {
    final CarModelsSetingActivity activity;

    CarModelsSaveTask(CarModelsSetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The body nests three objects: typing "abc" sends {"car":{"model":{"brand":"abc"}}}.
            JSONObject model = new JSONObject();
            JSONObject car = new JSONObject();
            JSONObject body = new JSONObject();
            model.put("brand", activity.carModelEdit.getText().toString());
            car.put("model", model);
            body.put("car", car);

            String response = activity.apiService.updateDevice(LoginPrefs.getDeviceId(), body);
            ApiResponse data = new ApiResponse(response);
            // Only status 0 counts as saved; any other status leads to the failure toast.
            if (data.getStatusCode() == 0) {
                activity.handler.post(new CarModelsSaveSuccessTask(this));
            } else {
                activity.handler.post(new CarModelsSaveFailTask(this));
            }
        } catch (JSONException e) {
            activity.handler.post(new CarModelsSaveErrorTask(this));
            e.printStackTrace();
        }
    }
}
