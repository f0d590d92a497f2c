/*
 * Opens RoutePreferenceActivity from RouteSchemeActivity, logging the tap and starting the screen
 * for a result.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;
import android.view.View;

import com.welravia.txb.util.LogUtil;

final class RouteSchemeRightClickListener implements android.view.View.OnClickListener {
	RouteSchemeRightClickListener(RouteSchemeActivity routeschemeactivity) {
		activity = routeschemeactivity;
	}

	@Override
	public void onClick(View view) {
		// A fixed tag is logged on every tap, before the new screen is started.
		LogUtil.log("RouteSchemeActivity.preference");
		Intent intent = new Intent(activity, RoutePreferenceActivity.class);
		// Passes this screen's extras on to the preference screen unchanged.
		intent.putExtras(activity.extras);
		// Request code 1 identifies this launch when the result comes back.
		activity.startActivityForResult(intent, 1);
	}

	final RouteSchemeActivity activity;
}
