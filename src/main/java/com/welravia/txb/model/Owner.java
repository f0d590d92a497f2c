/*
 * Reads an owner's id, nick name, gender, avatar id and avatar URL as strings from the nested
 * "owner" object of a parent, with "" for any field that cannot be read. The last-logging data is
 * reached by wrapping that same owner object in a LastLogging, which then reads its nested
 * "lastLogging".
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class Owner extends ApiResponse {
    JSONObject ownerJson = new JSONObject();

    Owner(JSONObject json) {
        super(json);
        try {
            // A missing "owner" leaves ownerJson empty, so every getter returns "" and the
            // timestamp from getLastLogging is "" too.
            ownerJson = json.getJSONObject("owner");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LastLogging getLastLogging() {
        // Builds a new wrapper on each call from the owner object, not from the parent.
        return new LastLogging(ownerJson);
    }

    public String getId() {
        String id = "";
        try {
            id = ownerJson.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public String getNickName() {
        String nickName = "";
        try {
            nickName = ownerJson.getString("nickName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickName;
    }

    public String getGender() {
        String gender = "";
        try {
            gender = ownerJson.getString("gender");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gender;
    }

    public String getAvatarId() {
        String imageId = "";
        try {
            imageId = ownerJson.getString("avatarId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageId;
    }

    public String getAvatarUrl() {
        String imageUrl = "";
        try {
            imageUrl = ownerJson.getString("avatarUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }
}
