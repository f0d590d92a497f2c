package com.welravia.txb.model;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * Wraps the nested "message" object. If it is missing, messageJson stays empty and the getters
 * return defaults.
 */
public class Message extends ApiResponse {
    JSONObject messageJson = new JSONObject();

    Message(JSONObject json) {
        super(json);
        try {
            messageJson = json.getJSONObject("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getModule() {
        String module = "";
        try {
            module = messageJson.getString("module");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return module;
    }

    public String getAction() {
        String type = "";
        try {
            type = messageJson.getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * This getter and getThumbnailData read the same "content" key, one as an object and one as an
     * array. At least one of the two always comes back empty.
     */
    public JSONObject getVideoData() {
        JSONObject content = new JSONObject();
        try {
            content = messageJson.getJSONObject("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public JSONArray getThumbnailData() {
        JSONArray content = new JSONArray();
        try {
            content = messageJson.getJSONArray("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
