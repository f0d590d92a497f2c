/*
 * Reads the name and description of an activity's nested "action" object, returning an empty
 * string for any field it cannot read.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class ActionInfo extends ApiResponse {
    /**
     * Action names callers can compare against getName(); this class itself never reads them.
     */
    public static String CREATE = "create";
    public static String SHARE = "share";
    JSONObject actionJson = new JSONObject();

    ActionInfo(JSONObject json) {
        super(json);
        try {
            // If "action" is absent, the exception is logged and actionJson stays an empty object,
            // so both getters then return "".
            actionJson = json.getJSONObject("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        String name = "";
        try {
            name = actionJson.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public String getDescription() {
        String desc = "";
        try {
            desc = actionJson.getString("description");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desc;
    }
}
