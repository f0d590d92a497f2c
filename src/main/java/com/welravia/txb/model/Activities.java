/*
 * Parses raw JSON response text and turns its "activities" array into ActivityEntry wrappers, one
 * per array element, in array order.
 */
package com.welravia.txb.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class Activities extends ApiResponse {
    JSONObject activitiesJson = new JSONObject();

    public Activities(String json) {
        super(json);
        try {
            // A parse failure leaves activitiesJson empty, so getActivities then returns an empty
            // list.
            activitiesJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList getActivities() {
        ArrayList list = new ArrayList();
        try {
            // A missing array gives an empty list, and a non-object element ends the loop with the
            // entries before it kept, so the list can be partial.
            JSONArray videos = activitiesJson.getJSONArray("activities");
            for (int i = 0; i < videos.length(); i++) {
                ActivityEntry info = new ActivityEntry(videos.getJSONObject(i));
                list.add(info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
