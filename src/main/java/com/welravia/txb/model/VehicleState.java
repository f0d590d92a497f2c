/*
 * Selects the nested "state" object of a device status and wraps it in a LocationResponse on
 * request.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class VehicleState extends ApiResponse {
    JSONObject stateJson = new JSONObject();

    VehicleState(JSONObject json) {
        super(json);
        try {
            // Without "state", an empty object is what getStatus passes to LocationResponse.
            stateJson = json.getJSONObject("state");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LocationResponse getStatus() {
        return new LocationResponse(stateJson);
    }
}
