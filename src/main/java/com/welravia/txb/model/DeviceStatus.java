/*
 * Parses raw response text, selects its "deviceStatus" object and offers it as a VehicleState.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class DeviceStatus extends ApiResponse {
    JSONObject statusJson = new JSONObject();

    public DeviceStatus(String json) {
        super(json);
        try {
            statusJson = new JSONObject(json);
            // If "deviceStatus" is missing, statusJson keeps the whole parsed response, so
            // VehicleState then looks for "state" at top level.
            statusJson = statusJson.getJSONObject("deviceStatus");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VehicleState getVehicleState() {
        return new VehicleState(statusJson);
    }
}
