/*
 * Sends a click on the all-videos screen's back button to the activity's normal back handling.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final VideoAllActivity activity;

	BackClickListener(VideoAllActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
