/*
 * Reads the "url" string from the nested "url" object of a parent, as Video.getUrlInfo does with a
 * video object.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class Url extends ApiResponse {
    JSONObject urlJson = new JSONObject();

    Url(JSONObject json) {
        super(json);
        try {
            // The key "url" is used twice: once here for the child object, and once inside it for
            // the string.
            urlJson = json.getJSONObject("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        String url = "";
        try {
            url = urlJson.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
