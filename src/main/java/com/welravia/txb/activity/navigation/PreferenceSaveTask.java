/*
 * Writes one route preference switch in the background while keeping high-speed priority and
 * avoid-charge from both being true. It then rereads both flags and sets the activity's check
 * boxes to the stored values on the UI thread.
 */
package com.welravia.txb.activity.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

final class PreferenceSaveTask extends AsyncTask<Void, Void, Void> {
	PreferenceSaveTask(RoutePreferenceActivity routepreferenceactivity, String s, boolean flag) {
		this.activity = routepreferenceactivity;
		this.key = s;
		this.value = flag;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return savePreference(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		updateViews(result);
	}
	
	protected Void savePreference(Void... avoid)
	{
		SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("route_preference_set", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor  = sharedPreferences.edit();
		// Turning one of the pair on clears the other if it was on, and turning one off leaves the
		// other alone. Example: avoid_charge is true and high speed is set to true, giving
		// highspeed_priority true and avoid_charge false.
		if(key.equals("highspeed_priority"))
		{
			boolean charge = sharedPreferences.getBoolean("avoid_charge", false);
			if (charge && value)
			{
				// Inside this branch value is true, so false is written.
				editor.putBoolean("avoid_charge", value ? false : true);
			}
			editor.putBoolean(key, value);
		}
		else if (key.equals("avoid_charge"))
		{
			boolean highSpeed = sharedPreferences.getBoolean("highspeed_priority", false);
			if (highSpeed && value)
			{
				editor.putBoolean("highspeed_priority", value ? false : true);					
			}
			editor.putBoolean(key, value);
		}
		else
		{
			// Any other key is stored as given, with no pairing rule.
			editor.putBoolean(key, value);
		}
		// commit writes before returning, so the reads below see the new values.
		editor.commit();
		
		highSpeedPriority = sharedPreferences.getBoolean("highspeed_priority", false);
		avoidCharge = sharedPreferences.getBoolean("avoid_charge", false);
		
		return null;
	}
	
	protected void updateViews(Void result)
	{
		super.onPostExecute(result);
		// The boxes take the stored values, so a switch cleared by the pairing rule is unchecked
		// here.
		activity.highSpeedCheck.setChecked(highSpeedPriority);
		activity.avoidChargeCheck.setChecked(avoidCharge);
	}

	 final RoutePreferenceActivity activity;
	 private final String key;
	 private final boolean value;
	 boolean highSpeedPriority;
	 boolean avoidCharge;
}
