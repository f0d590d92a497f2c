/*
 * Makes a back control on the point search screen act like the system back key, by calling the
 * activity's onBackPressed.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

final class PointSearchBackListener implements View.OnClickListener {
	PointSearchBackListener(PointSearchActivity pointsearchactivity) {
		this.activity = pointsearchactivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

	final PointSearchActivity activity;
}
