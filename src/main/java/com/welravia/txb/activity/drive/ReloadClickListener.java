/*
 * Reloads the all-videos screen by calling its loadData on each click of the reload button.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final VideoAllActivity activity;

	ReloadClickListener(VideoAllActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
