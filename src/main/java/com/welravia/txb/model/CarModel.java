/*
 * Reads the brand from the nested "model" object of a car object, as reached through
 * Device.getCar().getModel().
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class CarModel extends ApiResponse {
    JSONObject modelJson = new JSONObject();

    CarModel(JSONObject json) {
        super(json);
        try {
            // A missing "model" leaves modelJson empty; getBrand then logs the failed lookup and
            // returns "".
            modelJson = json.getJSONObject("model");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getBrand() {
        String brand = "";
        try {
            brand = modelJson.getString("brand");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brand;
    }
}
