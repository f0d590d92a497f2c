/*
 * Wraps one element of the "configs" array built by Configs and returns that element's "content"
 * object.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class Config extends ApiResponse {
    JSONObject configJson = new JSONObject();

    Config(JSONObject json) {
        super(json);
        configJson = json;
    }

    public JSONObject getContent() {
        JSONObject content = new JSONObject();
        try {
            // Returns a new empty JSONObject, not null, when "content" is missing or not an
            // object.
            content = configJson.getJSONObject("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
