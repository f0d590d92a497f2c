/*
 * Parses file metadata from JSON text and returns its checksum and URL as strings, each "" when it
 * cannot be read.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class FileInfo extends ApiResponse {
    JSONObject fileJson = new JSONObject();

    public FileInfo(String json) {
        super(json);
        try {
            // AppInfo.getFile passes "" when "file" is missing; that text fails to parse, leaving
            // fileJson empty, so both getters log and return "".
            fileJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getChecksum() {
        String checksum = "";
        try {
            checksum = fileJson.getString("checksum");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checksum;
    }

    public String getUrl() {
        String url = "";
        try {
            url = fileJson.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
