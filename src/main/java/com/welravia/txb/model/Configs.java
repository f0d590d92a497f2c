/*
 * Parses raw JSON response text and turns each element of its "configs" array into a Config, in
 * array order.
 */
package com.welravia.txb.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class Configs extends ApiResponse {
    JSONObject configsJson = new JSONObject();

    public Configs(String json) {
        super(json);
        try {
            configsJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList getConfigs() {
        ArrayList list = new ArrayList();
        try {
            // A missing array gives an empty list, and a non-object element ends the loop with the
            // earlier entries kept; for example, [obj, 5, obj] gives one Config.
            JSONArray videos = configsJson.getJSONArray("configs");
            for (int i = 0; i < videos.length(); i++) {
                Config info = new Config(videos.getJSONObject(i));
                list.add(info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
