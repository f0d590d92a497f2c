/*
 * Makes a back control on the route preference screen act like the system back key, by calling the
 * activity's onBackPressed.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

final class RoutePreferenceBackListener implements android.view.View.OnClickListener {

	RoutePreferenceBackListener(RoutePreferenceActivity routepreferenceactivity) {
		activity = routepreferenceactivity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}

	final RoutePreferenceActivity activity;
}
