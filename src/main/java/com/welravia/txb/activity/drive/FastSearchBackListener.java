/*
 * Sends a click on the fast-search screen's back button to the activity's normal back handling.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

class FastSearchBackListener implements View.OnClickListener {
	final VideoFastSearchActivity activity;

	FastSearchBackListener(VideoFastSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
