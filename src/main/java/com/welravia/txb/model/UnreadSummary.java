/*
 * Reads a type string and two counts, total and unread, from a summary object parsed from raw JSON
 * text or, inside this package, taken from a parsed object. Both counts fall back to 0 and the
 * type to "" when a field cannot be read.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class UnreadSummary extends ApiResponse {
    JSONObject summaryJson = new JSONObject();

    public UnreadSummary(String json) {
        super(json);
        try {
            summaryJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    UnreadSummary(JSONObject json) {
        super(json);
        summaryJson = json;
    }

    public String getType() {
        String type = "";
        try {
            type = summaryJson.getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public int getTotal() {
        int total = 0;
        try {
            // A missing or unreadable count gives 0, so callers cannot tell an absent "total" from
            // a real zero.
            total = summaryJson.getInt("total");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    public int getUnread() {
        int unread = 0;
        try {
            // unread is read on its own and is not checked against total.
            unread = summaryJson.getInt("unread");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unread;
    }
}
