/*
 * Wraps one event object and reads its type, start time, district, address and read flag. It also
 * reads two arrays: video objects become Video wrappers, and the strings in "specials" are
 * returned as they are. String getters return "" and isRead returns false when a field cannot be
 * read. Both list getters build a new list on each call, which is empty when the array is absent.
 */
package com.welravia.txb.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class Event extends ApiResponse {
    JSONObject eventJson = new JSONObject();

    Event(JSONObject json) {
        super(json);
        // Stored by reference, so the Video wrappers from getVideos read elements of this same
        // object.
        eventJson = json;
    }

    public String getType() {
        String type = "";
        try {
            type = eventJson.getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public String getStartTime() {
        String startTime = "";
        try {
            startTime = eventJson.getString("startTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startTime;
    }

    public String getDistrict() {
        String district = "";
        try {
            district = eventJson.getString("district");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return district;
    }

    public String getAddress() {
        String address = "";
        try {
            address = eventJson.getString("address");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    public boolean isRead() {
        boolean isRead = false;
        try {
            // getBoolean throws for a missing key, so an event without "read" counts as unread;
            // org.json also accepts the strings "true" and "false" here.
            isRead = eventJson.getBoolean("read");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRead;
    }

    public ArrayList getVideos() {
        ArrayList list = new ArrayList();
        try {
            // Only the key "videoes" is read. If it is absent the list is empty, and a non-object
            // element ends the list at that index.
            JSONArray videos = eventJson.getJSONArray("videoes");
            for (int i = 0; i < videos.length(); i++) {
                Video info = new Video(videos.getJSONObject(i));
                list.add(info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList getSpecials() {
        ArrayList list = new ArrayList();
        try {
            JSONArray specials = eventJson.getJSONArray("specials");

            for (int i = 0; i < specials.length(); i++) {
                // Elements are added as plain strings in array order. An element that getString
                // rejects ends the loop, and the earlier elements are kept.
                String address = specials.getString(i);
                list.add(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
