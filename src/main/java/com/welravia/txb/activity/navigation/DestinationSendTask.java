package com.welravia.txb.activity.navigation;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;
import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.LogUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the current route JSON as the device's destination and reports the outcome through the
 * activity's handler.
 */
final class DestinationSendTask extends ResultTask {
	DestinationSendTask(RouteSchemeActivity routeschemeactivity) {
		this.activity = routeschemeactivity;
	}

	@Override
	public void onResult(Object result) {
		try {
			JSONObject routeJson = new JSONObject(activity.routeJson);
			// The fee-first policy adds "routePolicies": ["avoid_tolls"] to the payload.
			if (activity.policy == DrivingPolicy.ECAR_FEE_FIRST)
			{
				JSONArray policies = new JSONArray();
				policies.put("avoid_tolls");
				routeJson.put("routePolicies", policies);
			}
			// Each send replaces the timestamp with the current time.
			routeJson.remove("timestamp");
			routeJson.put("timestamp", DateUtils.format(new Date()));
			String response = activity.favoriteService.setDestination(LoginPrefs.getDeviceId(), routeJson);
			// poiJson doubles as toast text: the destination name on success, or the error message
			// on failure.
			activity.poiJson = routeJson.getString("name");
			ApiResponse apiResponse = new ApiResponse(response);
			// Status code 0 means success; any other code shows the error message instead.
			if (apiResponse.getStatusCode() == 0) {
				activity.handler.post(new DestinationSuccessRunnable(this));
			} else {
				activity.poiJson = apiResponse.getErrorMessage();
				activity.handler.post(new DestinationFailRunnable(this));
			}
		} catch (Exception e) {
			// Any exception, such as bad route JSON or a missing "name", is logged and shown as
			// a failure.
			e.printStackTrace();
			LogUtil.log("setDestination Exception :" + e.getMessage());
			activity.poiJson = "目的地发送失败";
			activity.handler.post(new DestinationFailRunnable(this));
		}
	}

	final RouteSchemeActivity activity;
}
