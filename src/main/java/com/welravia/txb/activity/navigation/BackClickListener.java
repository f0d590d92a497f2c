/*
 * Sends a click on its view to the neighborhood activity's back handling, as if Back were pressed.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final NeighborhoodActivity activity;

	BackClickListener(NeighborhoodActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		this.activity.onBackPressed();

	}

}
