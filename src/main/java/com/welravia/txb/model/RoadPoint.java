/*
 * Wraps a road point object, built from raw JSON text or from an already parsed object, and reads
 * its id, tag, name, point, road id, district and address. Fallbacks differ by getter: getId gives
 * null, getRoadId gives -1, getPoint gives an empty JSONObject and the other strings give "".
 * Every failed read prints a stack trace.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class RoadPoint extends ApiResponse {
    JSONObject roadPointJson = new JSONObject();

    public RoadPoint(String json) {
        super(json);
        try {
            // Unparsable text leaves roadPointJson empty, so every getter returns its fallback.
            roadPointJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RoadPoint(JSONObject json) {
        super(json);
        // Kept by reference. This constructor is public, so code outside this package can wrap
        // already parsed elements.
        roadPointJson = json;
    }

    public String getId() {
        // Unlike the other string getters, this returns null when "id" cannot be read, so callers
        // must check for null.
        String id = null;
        try {
            id = roadPointJson.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public String getTag() {
        String tag = "";
        try {
            tag = roadPointJson.getString("tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    public String getName() {
        String name = "";
        try {
            name = roadPointJson.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public JSONObject getPoint() {
        JSONObject point = new JSONObject();
        try {
            // Returns the nested object held inside roadPointJson, so changes to it show up in
            // later reads.
            point = roadPointJson.getJSONObject("point");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    public int getRoadId() {
        // -1 marks a missing or unreadable "roadId"; RoadPointDetail.getRoadId uses 0 for the same
        // case.
        int roadId = -1;
        try {
            roadId = roadPointJson.getInt("roadId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roadId;
    }

    public String getDistrict() {
        String district = "";
        try {
            district = roadPointJson.getString("district");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return district;
    }

    public String getAddress() {
        String address = "";
        try {
            address = roadPointJson.getString("address");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }
}
