/*
 * Wraps the detail of a road point, parsed from raw JSON text or, inside this package, taken from
 * a parsed object. It reads id, idFrom, point, name, tag, road id, district, address, telephone
 * and setby. String getters return "" and getPoint returns an empty JSONObject when a field cannot
 * be read, while getRoadId returns 0. Each lookup failure prints a stack trace and is otherwise
 * ignored.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class RoadPointDetail extends ApiResponse {
    JSONObject detailJson = new JSONObject();

    public RoadPointDetail(String json) {
        super(json);
        try {
            // Unparsable text leaves detailJson empty, so every getter then returns its fallback.
            detailJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RoadPointDetail(JSONObject json) {
        super(json);
        // Kept by reference; no copy is made.
        detailJson = json;
    }

    public String getId() {
        // Returns "" when "id" is missing, whereas RoadPoint.getId returns null, so code that
        // handles both types must check for each.
        String id = "";
        try {
            id = detailJson.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public String getIdFrom() {
        String idFrom = "";
        try {
            idFrom = detailJson.getString("idFrom");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idFrom;
    }

    public JSONObject getPoint() {
        JSONObject point = new JSONObject();
        try {
            // Returns the nested object itself rather than a copy, so changes to it are visible
            // through later calls.
            point = detailJson.getJSONObject("point");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    public String getName() {
        String name = "";
        try {
            name = detailJson.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public String getTag() {
        String tag = "";
        try {
            tag = detailJson.getString("tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    public int getRoadId() {
        // 0 is returned for a missing or unreadable "roadId", so a road id of 0 looks the same as
        // an absent one; RoadPoint uses -1 instead.
        int roadid = 0;
        try {
            roadid = detailJson.getInt("roadId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roadid;
    }

    public String getDistrict() {
        String district = "";
        try {
            district = detailJson.getString("district");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return district;
    }

    public String getAddress() {
        String address = "";
        try {
            address = detailJson.getString("address");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    public String getTelephone() {
        String telephone = "";
        try {
            telephone = detailJson.getString("telephone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return telephone;
    }

    public String getSetby() {
        String setby = "";
        try {
            setby = detailJson.getString("setby");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setby;
    }
}
