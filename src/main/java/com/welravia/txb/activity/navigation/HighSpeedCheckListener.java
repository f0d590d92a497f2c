/*
 * Persists the high-speed switch: every check change goes to the activity's saveSetting under the
 * "highspeed_priority" key, with the new checked state.
 */
package com.welravia.txb.activity.navigation;

import android.widget.CompoundButton;

final class HighSpeedCheckListener implements CompoundButton.OnCheckedChangeListener {

	HighSpeedCheckListener(RoutePreferenceActivity routepreferenceactivity) {
		activity = routepreferenceactivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		activity.saveSetting("highspeed_priority", flag);
	}

	final RoutePreferenceActivity activity;
}
