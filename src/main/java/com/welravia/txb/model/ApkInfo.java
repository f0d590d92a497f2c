/*
 * Parses a response whose "apk" field is read as a string of further JSON text and wraps that
 * string in an AppInfo.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class ApkInfo extends ApiResponse {
    JSONObject apkJson = new JSONObject();

    public ApkInfo(String json) {
        super(json);
        try {
            apkJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppInfo getApp() {
        AppInfo app = null;
        try {
            // AppInfo parses the "apk" value again as JSON text. On failure, an AppInfo built from
            // "" is returned instead of null, and its getters then return empty strings.
            app = new AppInfo(apkJson.getString("apk"));
        } catch (Exception e) {
            e.printStackTrace();
            app = new AppInfo("");
        }
        return app;
    }
}
