/*
 * Parses app metadata from JSON text and returns its id, version and name as strings, with "" for
 * any field that cannot be read. The "file" field is itself read as JSON text and wrapped in a
 * FileInfo.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class AppInfo extends ApiResponse {
    JSONObject appJson = new JSONObject();

    public AppInfo(String json) {
        super(json);
        try {
            // Malformed or empty text, such as the "" that ApkInfo passes on failure, leaves
            // appJson empty, so every getter falls back to its default.
            appJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        String id = "";
        try {
            id = appJson.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public String getVersion() {
        String version = "";
        try {
            version = appJson.getString("version");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getName() {
        String name = "";
        try {
            name = appJson.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public FileInfo getFile() {
        FileInfo fi = null;
        try {
            // Returns a FileInfo built from "" rather than null when "file" is missing, so
            // getChecksum and getUrl can be called without a null check.
            fi = new FileInfo(appJson.getString("file"));
        } catch (Exception e) {
            e.printStackTrace();
            fi = new FileInfo("");
        }
        return fi;
    }
}
