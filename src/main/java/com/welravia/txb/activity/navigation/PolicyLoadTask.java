/*
 * Reads the two saved route preferences off the UI thread and turns them into a driving policy, a
 * label and a toll flag on the activity. It then starts the route search on the UI thread, so
 * searchRoute runs only after policy, tollInfo and hasToll are set. Missing keys read as false.
 */
package com.welravia.txb.activity.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;

final class PolicyLoadTask extends AsyncTask<Void, Void, Void> {
	PolicyLoadTask(RouteSchemeActivity routeschemeactivity) {
		this.activity = routeschemeactivity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	@Override
	protected Void doInBackground(Void... params)
	{
		return loadPolicy(params);
	}

	
	protected Void loadPolicy(Void... avoid)
	{
		SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("route_preference_set", Context.MODE_APPEND);
		boolean highSpeed = sharedPreferences.getBoolean("highspeed_priority", false);
		boolean avoidCharge = sharedPreferences.getBoolean("avoid_charge", false);
		
		// Both flags true is still mapped, and high speed wins. Example: avoidCharge true with
		// highSpeed false gives fee-first; highSpeed true gives time-first with the high-speed
		// label, whatever avoidCharge is.
		if (avoidCharge && !highSpeed)
		{
			activity.policy = DrivingPolicy.ECAR_FEE_FIRST;
			activity.tollInfo = " 避开收费";
			activity.hasToll = true;
		}
		else if (highSpeed)
		{
			activity.policy = DrivingPolicy.ECAR_TIME_FIRST;
			activity.tollInfo = " 高速优先";
			activity.hasToll = true;
		}
		else
		{
			// With neither switch set, the policy is time-first and hasToll is false.
			activity.policy = DrivingPolicy.ECAR_TIME_FIRST;
			activity.tollInfo = " 时间优先";
			activity.hasToll = false;
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result)
	{
		onPolicyLoaded(result);
	}
	
	protected void onPolicyLoaded(Void result)
	{
		super.onPostExecute(result);
		activity.searchRoute();
	}
	
	final RouteSchemeActivity activity;
}
