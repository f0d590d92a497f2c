/*
 * Forwards a click on the view it is attached to into the about screen's normal back handling.
 */
package com.welravia.txb.activity.user;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutBackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
