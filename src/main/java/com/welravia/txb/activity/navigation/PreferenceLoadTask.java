/*
 * Loads the high-speed and avoid-charge flags from the route preference store in the background,
 * then sets the activity's two check boxes to match on the UI thread. The values pass between the
 * two phases through the task's own fields, and missing keys read as false.
 */
package com.welravia.txb.activity.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

final class PreferenceLoadTask extends AsyncTask<Void, Void, Void> {
	PreferenceLoadTask(RoutePreferenceActivity routepreferenceactivity) {
		this.activity = routepreferenceactivity;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	@Override
	protected Void doInBackground(Void... params)
	{
		return loadPreferences(params);
	}

	protected Void loadPreferences(Void... avoid)
	{
		SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("route_preference_set", Context.MODE_APPEND);
		highSpeedPriority = sharedPreferences.getBoolean("highspeed_priority", false);
		avoidCharge = sharedPreferences.getBoolean("avoid_charge", false);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result)
	{
		updateViews(result);
	}

	protected void updateViews(Void result)
	{
		super.onPostExecute(result);
		// Setting a box from code fires its change listener, if one is attached, whenever the
		// state actually changes.
		activity.highSpeedCheck.setChecked(highSpeedPriority);
		activity.avoidChargeCheck.setChecked(avoidCharge);
	}
	
	final RoutePreferenceActivity activity;
	boolean highSpeedPriority;
	boolean avoidCharge;
}
