/*
 * Wraps one element of the activities array and returns its id and timestamp as strings. Three
 * views are built from the same object: an Address, an ActionInfo and a Content. Each view getter
 * builds a new wrapper on every call.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class ActivityEntry extends ApiResponse {
    JSONObject activityJson = new JSONObject();

    ActivityEntry(JSONObject json) {
        super(json);
        // Only the reference is stored, so all three views read the caller's own JSON object.
        activityJson = json;
    }

    public String getId() {
        String id = "";
        try {
            id = activityJson.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public String getTimestamp() {
        String timestamp = "";
        try {
            timestamp = activityJson.getString("timestamp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Address getAddress() {
        return new Address(activityJson);
    }

    public ActionInfo getAction() {
        return new ActionInfo(activityJson);
    }

    public Content getContent() {
        return new Content(activityJson);
    }
}
