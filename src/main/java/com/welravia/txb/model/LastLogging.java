/*
 * Reads the timestamp string from the nested "lastLogging" object of an owner object, as reached
 * through Owner.getLastLogging().
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class LastLogging extends ApiResponse {
    JSONObject lastLoggingJson = new JSONObject();

    LastLogging(JSONObject json) {
        super(json);
        try {
            // Without "lastLogging", lastLoggingJson stays empty and getTimestamp returns "" after
            // logging the failed lookup.
            lastLoggingJson = json.getJSONObject("lastLogging");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTimestamp() {
        String timestamp = "";
        try {
            timestamp = lastLoggingJson.getString("timestamp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }
}
