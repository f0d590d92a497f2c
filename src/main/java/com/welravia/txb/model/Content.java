/*
 * Reads id, thumbnail, content text and name from the nested "content" object of whatever object
 * it is given, with "" for any unreadable field. getSubContent follows the nesting one level
 * further by treating the current content object as the parent.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

public class Content extends ApiResponse {
    JSONObject contentJson = new JSONObject();

    Content(JSONObject json) {
        super(json);
        try {
            // "content" is looked up once here, and the getters read only from contentJson, never
            // from the outer object.
            contentJson = json.getJSONObject("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        String id = "";
        try {
            id = contentJson.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public String getThumbnail() {
        String thumbnail = "";
        try {
            thumbnail = contentJson.getString("thumbnail");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thumbnail;
    }

    public String getContent() {
        String content = "";
        try {
            content = contentJson.getString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public Content getSubContent() {
        // Each call builds a new wrapper one level deeper; for example,
        // {content:{content:{name:"a"}}} gives getSubContent().getName() equal to "a".
        return new Content(contentJson);
    }

    public String getName() {
        String name = "";
        try {
            name = contentJson.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }
}
