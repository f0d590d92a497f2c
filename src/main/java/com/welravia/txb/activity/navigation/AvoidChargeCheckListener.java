/*
 * Persists the avoid-charge switch: every check change goes to the activity's saveSetting under
 * the "avoid_charge" key, with the new checked state.
 */
package com.welravia.txb.activity.navigation;

import android.widget.CompoundButton;

final class AvoidChargeCheckListener implements CompoundButton.OnCheckedChangeListener {

	AvoidChargeCheckListener(RoutePreferenceActivity routepreferenceactivity) {
		activity = routepreferenceactivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		activity.saveSetting("avoid_charge", flag);

	}

	final RoutePreferenceActivity activity;
}
