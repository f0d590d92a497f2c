/*
 * Reads address fields from a nested "address" object or, when there is none, from the object
 * passed in. String getters return "" and getTimestamp returns 0 when a field cannot be read.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class Address extends ApiResponse {
    JSONObject addressJson = new JSONObject();

    Address(JSONObject json) {
        super(json);
        try {
            // use the nested "address" object if present, else the object itself
            addressJson = json.optJSONObject("address");
            if (addressJson == null) {
                addressJson = json;
            }
        } catch (Exception e) {
            // Keeps addressJson non-null even if the lookup fails, so the getters always have an
            // object to read.
            addressJson = json;
            e.printStackTrace();
        }
    }

    public String getAddress() {
        String address = "";
        try {
            address = addressJson.getString("address");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    public String getAddr() {
        String addr = "";
        try {
            addr = addressJson.getString("addr");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addr;
    }
    public long getTimestamp() {
        long timestamp = 0l;
        try {
            // optLong gives 0 for a missing or non-numeric "timestamp" without throwing, unlike
            // the string getters above, which log a stack trace.
            timestamp = addressJson.optLong("timestamp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

}
