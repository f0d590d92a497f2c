/*
 * Calls the map endpoints under /xbot/v1/map for history, favorites and destination, keyed by a
 * device id path segment. Most methods return the raw server text, while updateFavorite wraps it
 * in a FavoriteIdResponse. Before posting, an "id" that holds an empty string is removed.
 */
package com.welravia.txb.service;

import com.welravia.txb.model.FavoriteIdResponse;
import com.welravia.txb.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MapApi {

	public String getHistories(String deviceId) {
		String path = "/xbot/v1/map/histories" + "/" + deviceId;
		LogUtil.log(deviceId);
		return ApiClient.get(path);
	}
	public String deleteFavorites(String deviceId,String ids) {

		// ids is sent as one query value, exactly as the caller formatted it.
		String url = "/xbot/v1/map/favorites" + "/" + deviceId + "?ids=" + ids;
		return ApiClient.delete(url);

	}
	public String setDestination(String deviceId,JSONObject jsonObject) throws JSONException{
		
		if(jsonObject!=null&&jsonObject.has("id")){
			// The key is removed from the caller's own object, so the caller sees the change after
			// the call returns.
			if(jsonObject.getString("id").length() == 0){
				jsonObject.remove("id");
			}
		}
		String url = "/xbot/v1/map/destination" + "/" + deviceId;
		
		return ApiClient.post(url, jsonObject);
	}
	public FavoriteIdResponse updateFavorite(String deviceId,JSONObject jsonObject) throws JSONException{
		if(jsonObject!=null&&jsonObject.has("id")){
			if(jsonObject.getString("id").length() == 0){
				jsonObject.remove("id");
			}
		}
		
		String url = "/xbot/v1/map/favorites" + "/" + deviceId;

		String content = ApiClient.post(url, jsonObject);

		return new FavoriteIdResponse(content);

	}
	public String getFavorites(String id) {
		String url = "/xbot/v1/map/favorites" + "/" + id;
		return ApiClient.get(url);
	}
}
