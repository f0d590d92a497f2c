/*
 * Builds request paths under /xbot/v1 for device status, activities, configs, alarm logs (mblogs),
 * recorded videos (cardvr) and session calls, sends them through ApiClient's get, put or delete,
 * and wraps the returned text in the matching response model. Query strings are built with a
 * separator that starts as "?" and becomes "&" after the first parameter, so optional parameters
 * can be skipped in any combination. The JSON bodies for PUT calls are built here. Some calls pass
 * an extra true or false flag to ApiClient, and others use the overloads without it.
 */
package com.welravia.txb.service;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.Symbols;
import com.welravia.txb.model.Activities;
import com.welravia.txb.model.Configs;
import com.welravia.txb.model.CountResponse;
import com.welravia.txb.model.DeviceStatus;
import com.welravia.txb.model.MblogsResponse;
import com.welravia.txb.model.VideoListResponse;
import com.welravia.txb.model.VideoResponse;
import com.welravia.txb.model.VideoSetsResponse;
import com.welravia.txb.model.VideoStatsResponse;

import org.json.JSONObject;

public class ApiUrlBuilder {
	//获取设备状态
	public DeviceStatus getDeviceStatus(String deviceId ){
		String path = "/xbot/v1/device/status/" + deviceId;
		path = ApiClient.get(path);
		return new DeviceStatus(path);
	}
	//获取活动详情
	public Activities getActivities(String deviceId,String from,String to,int count ){
		String path = "/xbot/v1/activities";
		// Example: device absent, from="a", to="b", count=0 gives
		// "/xbot/v1/activities?from=a&to=b&count=20".
		String sep = "?";
		if(deviceId != null && !Symbols.empty.equals(deviceId)){
			path += sep;
			path += "device=" + deviceId;
			sep = "&";
		}
		if(from != null && !Symbols.empty.equals(from) ){
			path += sep;
			path += "from=" + from;
			sep = "&";
		}
		if(to != null && !Symbols.empty.equals(to) ){
			path += sep;
			path += "to=" + to;
			sep = "&";
		}
		// A count is always sent, and zero or a negative value falls back to 20.
		if(count > 0 ){
			path += sep;
			path += "count=" + count;
		}else{
			path += sep;
			path += "count=" + 20;
		}
		path = ApiClient.get(path);
		return new Activities(path);
	}
	//获取设置
	public Configs getConfigs(String section,String name,String item ){
		String path = "/xbot/v1/configs";
		// Only a section equal to Symbols.empty drops its segment, so section empty and name "x"
		// give "/xbot/v1/configs/x". Any other section, null included, is written as its own
		// segment.
		if( Symbols.empty.equals(section)){
			path += "/" + name;
		}else{
			path += "/" + section + "/" + name;
		}
		if(item != null && !Symbols.empty.equals(item) ){
			path += "?";
			path += "item=" + item;
		}
		path = ApiClient.get(path);
		return new Configs(path);
	}
	//获取报警信息 混合推送消息
	public MblogsResponse getMblogs(String deviceId,String from,int max ){
		String path = "/xbot/v1/mblogs";
		// An empty device id returns a prepared response with status code 0 and makes no request.
		if("".equals(deviceId)){
			return  new MblogsResponse("{\"status\":{\"code\":0}}");
		}
		path += "/" + deviceId;
		String sep = "?";
		if(from != null && !Symbols.empty.equals(from)){
			path += sep;
			path += "from=" + from;
			sep = "&";
		}
		// Unlike count in getActivities, max is left out entirely when it is not positive.
		if(max > 0 ){
			path += sep;
			path += "max=" + max;
		}
		path = ApiClient.get(path, true);
		return new MblogsResponse(path);
	}
	//获取录像列表
	public VideoResponse getVideos(String deviceId,String name ){
		String path = "/xbot/v1/cardvr/videoes";
		path += "/" + deviceId;
		String sep = "?";
		if(name != null && !Symbols.empty.equals(name) ){
			path += sep;
			path += "name=" + name;
		}
		path = ApiClient.get(path, true);
		return new VideoResponse(path);
	}
	//获取录像集
	public VideoSetsResponse getVideoSets(String deviceId,String setId,String start,String end ){
		String path = "/xbot/v1/cardvr/sets";
		// Both the device id and the set id are path segments, and only start and end go into the
		// query.
		path += "/" + deviceId + "/" + setId;
		String sep = "?";
		if(start != null && !Symbols.empty.equals(start)){
			path += sep;
			path += "start=" + start;
			sep = "&";
		}
		if(end != null && !Symbols.empty.equals(end)){
			path += sep;
			path += "end=" + end;
		}
		path = ApiClient.get(path, true);
		return new VideoSetsResponse(path);
	}

	public ApiResponse keepAlive(){
		String reqPath = "/xbot/v1/keep-alive";
		String content = ApiClient.get(reqPath, true);

		return new ApiResponse(content);
	}

	// 更新报警信息
	public ApiResponse updateMblog(String deviceId,String mblogId,JSONObject item) {
		String reqPath = "/xbot/v1/mblogs";
		reqPath += "/" + deviceId + "/" + mblogId;
		String content = ApiClient.put(reqPath, item);
		return new ApiResponse(content);
	}

	// 设置录像收藏状态
	public ApiResponse setVideoFavourite(String id,String name,boolean isFavourite) {
		String reqPath = "/xbot/v1/cardvr/videoes";
		reqPath += "/" + id;
		
		JSONObject jObject = new JSONObject();
		// If a put fails, the exception is swallowed and the request is still sent with whatever
		// fields were set.
		try {
			if(isFavourite)
				jObject.put("type", "favourite");
			else
				jObject.put("type", "normal");
			jObject.put("name", name);
		} catch (Exception e) {
		}
		
		String content = ApiClient.put(reqPath, jObject, true);
		return new ApiResponse(content);
	}
	
	// 删除报警信息
	public ApiResponse deleteMblogs(String deviceId, String[] ids) {
		String reqPath = "/xbot/v1/mblogs";
		reqPath += "/" + deviceId;
		// Each id becomes a repeated "id" parameter, and substring(1) strips the leading "&": ids
		// {"7","9"} give "?id=7&id=9". A null or empty array sends no query.
		if(ids != null) {
			String params = "";
			for(int i=0; i<ids.length; i++){
				params += "&id=" + ids[i];
			}
			if(!"".equals(params))
				reqPath += "?" + params.substring(1);
		}
		String content = ApiClient.delete(reqPath, true);
		return new ApiResponse(content);
	}
	
	// 获取录屏信息
	public VideoListResponse getVideoItems(String deviceId, String start, String type) {
		String path = "/xbot/v1/cardvr/videoes/items";
		path += "/" + deviceId;
		String sep = "?";
		if(start != null && ! Symbols.empty.equals(start)) {
			path += sep;
			path += "start=" + start;
			sep = "&";
		}
		if(type != null && ! Symbols.empty.equals(type)) {
			path += sep;
			path += "type=" + type;
		}
		
		path = ApiClient.get(path, true);
		return new VideoListResponse(path);
	}
	
	// 获取录屏统计信息
	public VideoStatsResponse getVideoStats(String deviceId) {
		String path = "/xbot/v1/cardvr/stats";
		path += "/" + deviceId;
		
		path = ApiClient.get(path, true);
		return new VideoStatsResponse(path);
	}
	

	public ApiResponse disconnect() {
		String path = "/xbot/v1/disconnect";
		String result = ApiClient.get(path, true);
		return new ApiResponse(result);
	}

	// 将录像标记为已读
	public ApiResponse markVideoRead(String id, String name) {
		String reqPath = "/xbot/v1/cardvr/videoes";
		reqPath += "/" + id;

		JSONObject jObject = new JSONObject();
		try {
			jObject.put("read", true);
			jObject.put("name", name);
		} catch (Exception e) {
		}

		String content = ApiClient.put(reqPath, jObject, true);
		return new ApiResponse(content);
	}


	// 删除录像
	public ApiResponse deleteVideos(String deviceId, String[] names) {
		String reqPath = "/xbot/v1/cardvr/videoes";
		reqPath += "/" + deviceId;
		if(names != null) {
			String params = "";
			for(int i=0; i<names.length; i++){
				// Names are repeated as "names" parameters, in the same way as the ids in
				// deleteMblogs.
				params += "&names=" + names[i];
			}
			if(!"".equals(params))
				reqPath += "?" + params.substring(1);
		}
		String content = ApiClient.delete(reqPath, true);
		return new ApiResponse(content);
	}

	// 获取未读活动信息
	public CountResponse getActivityCount() {
		// Takes no arguments: the device id and the "from" time are read from LoginPrefs on every
		// call.
		String path = "/xbot/v1/activities/count?device=" + LoginPrefs.getDeviceId() + "&from=" + LoginPrefs.getLastUpdateTime();

		path = ApiClient.get(path, false);
		return new CountResponse(path);
	}


	// 获取录屏缩略图
	public VideoListResponse getVideoThumbnails(String deviceId, String[] names) {
		String path = "/xbot/v1/cardvr/videoes/thumbnails";
		path += "/" + deviceId;
		// content stays empty when every name is null or empty, so no request is made and the
		// response is built from an empty string.
		String content = "";
		if(names != null) {
			String params = "";
			for(int i=0; i<names.length; i++){
				// Null and empty entries are skipped here, unlike in deleteVideos.
				if(names[i] != null && names[i].length() > 0)
					params += "&names=" + names[i];
			}
			if(!"".equals(params)) {
				path += "?" + params.substring(1);

				content = ApiClient.get(path, true);
			}
		}
		return new VideoListResponse(content);
	}

	// 获取报警信息统计
	public VideoStatsResponse getMblogStats(String deviceId) {
		String path = "/xbot/v1/mblogs/stats";
		path += "/" + deviceId;

		path = ApiClient.get(path, true);
		return new VideoStatsResponse(path);
	}

	// 删除活动信息
	public ApiResponse deleteActivities(String deviceId,String ids) {
		String path = "/xbot/v1/activities";
		String sep = "?";
		if(deviceId != null && !Symbols.empty.equals(deviceId)){
			path += sep;
			path += "device=" + deviceId;
			sep = "&";
		}
		// All ids travel as one "ids" value, exactly as the caller formatted them.
		if(ids != null && !Symbols.empty.equals(ids) ){
			path += sep;
			path += "ids=" + ids;
		}
		path = ApiClient.delete(path);
		return new ApiResponse(path);
	}

	// 将报警信息标记为已读
	public ApiResponse markMblogsRead(String deviceId) {
		// Marks logs as read by putting unread 0 to the stats path, not to an individual log.
		String path = "/xbot/v1/mblogs/stats";
		path += "/" + deviceId;

		JSONObject item = new JSONObject();
		try {
			item.put("unread", 0);
		} catch (Exception e) {
		}
		String content = ApiClient.put(path, item, true);
		return new ApiResponse(content);
	}

}
