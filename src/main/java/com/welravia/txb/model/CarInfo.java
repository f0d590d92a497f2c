/*
 * Narrows a device object to its nested "car" object and hands that to CarModel, which reads the
 * nested "model" inside it.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class CarInfo extends ApiResponse {
    JSONObject carJson = new JSONObject();

    CarInfo(JSONObject json) {
        super(json);
        try {
            // Without "car", carJson stays empty and the brand reached through getModel becomes
            // "".
            carJson = json.getJSONObject("car");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CarModel getModel() {
        return new CarModel(carJson);
    }
}
