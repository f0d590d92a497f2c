/*
 * Wraps one video object, parsed from JSON text or taken from an event's video array, and reads
 * its fields with per-field fallbacks: "" for strings, 0 for the two times and 60 for the
 * duration. Times come as numbers through getTimestamp and getAccidentTime, and as raw text
 * through getTimestampText. getUrlInfo and getAddressList build Url and Address wrappers over
 * parts of the same object.
 */
package com.welravia.txb.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class Video extends ApiResponse {
    JSONObject videoJson = new JSONObject();

    public Video(String json) {
        super(json);
        try {
            videoJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Video(JSONObject json) {
        super(json);
        videoJson = json;
    }

    public String getMblogId() {
        String mblogId = "";
        try {
            mblogId = videoJson.getString("mblogId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mblogId;
    }

    public long getAccidentTime() {
        long accidentTime = 0;
        try {
            // Reads the lower-case key "accidenttime". optLong returns 0 without throwing when it
            // is missing or not numeric, so this catch is not reached in those cases.
            accidentTime = videoJson.optLong("accidenttime");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accidentTime;
    }

    public long getTimestamp() {
        long timestamp = 0l;
        try {
            timestamp = videoJson.optLong("timestamp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public String getTimestampText() {
        String timestamp = "";
        try {
            // optString returns "" for a missing key and, for a numeric timestamp, its text; for
            // example, 1500 gives "1500".
            timestamp = videoJson.optString("timestamp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public String getAddress() {
        String address = "";
        try {
            address = videoJson.getString("address");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    public Url getUrlInfo() {
        // Url looks for a nested "url" object here, while getUrl below reads "url" as a plain
        // string, so the two match different shapes of the same key.
        return new Url(videoJson);
    }

    public String getName() {
        String name = "";
        try {
            name = videoJson.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public String getType() {
        String type = "";
        try {
            type = videoJson.getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public int getDuration() {
        int duration = 60;
        try {
            // 60 is both the initial value and optInt's default, so a missing or non-numeric
            // "duration" gives 60 while an explicit 0 gives 0.
            duration = videoJson.optInt("duration", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    public String getUrl() {
        String url = "";
        try {
            url = videoJson.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public String getThumbnail() {
        String thumbnail = "";
        try {
            thumbnail = videoJson.getString("thumbnail");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thumbnail;
    }

    public ArrayList getAddressList() {
        ArrayList mlist = new ArrayList();
        try {
            JSONArray list = videoJson.optJSONArray("addressList");
            // the list may also come under the lower-case key
            if (list == null) {
                // getJSONArray throws if neither key holds an array, and the catch then returns
                // the empty list.
                list = videoJson.getJSONArray("addresslist");
            }
            for (int i = 0; i < list.length(); i++) {
                // Address falls back to the element itself when it has no nested "address" object,
                // so flat elements work too.
                Address address = new Address(list.getJSONObject(i));
                mlist.add(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mlist;
    }
}
