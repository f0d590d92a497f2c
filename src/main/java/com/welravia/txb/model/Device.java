/*
 * Returns a device's id, SSID, SSID password, IMEI and model as strings, read from the nested
 * "device" object. It can be built from raw response text or, inside this package, from an already
 * parsed parent object. Each string getter returns "" when its field cannot be read, and getCar
 * wraps the same device object in a CarInfo.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class Device extends ApiResponse {
    JSONObject deviceJson = new JSONObject();

    public Device(String json) {
        super(json);
        try {
            deviceJson = new JSONObject(json);
            // If "device" is missing, deviceJson keeps the whole parsed response from the line
            // above, so the getters then read top-level keys. Only a parse failure leaves it
            // empty.
            deviceJson = deviceJson.getJSONObject("device");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Device(JSONObject json) {
        super(json);
        try {
            // Here a missing "device" leaves deviceJson empty, unlike the String constructor,
            // which keeps the parsed top level.
            deviceJson = json.getJSONObject("device");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        String deviceId = "";
        try {
            deviceId = deviceJson.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public String getSsid() {
        String ssid = "";
        try {
            ssid = deviceJson.getString("ssid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }

    public String getSsidPassword() {
        String ssidPassword = "";
        try {
            ssidPassword = deviceJson.getString("ssidPassword");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssidPassword;
    }

    public String getImei() {
        String imei = "";
        try {
            imei = deviceJson.getString("imei");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public String getModel() {
        String model = "";
        try {
            model = deviceJson.getString("model");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public CarInfo getCar() {
        // Passes the device object itself, so CarInfo looks for "car" inside "device".
        return new CarInfo(deviceJson);
    }
}
