package com.welravia.txb.activity.navigation;

import android.view.View;

/**
 * Each click starts a DestinationListSendTask on a new thread and passes it the clicked view.
 */
class DestinationClickListener implements View.OnClickListener {
	final DestinationListActivity activity;

	DestinationClickListener(DestinationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		new Thread(new DestinationListSendTask(this, v)).start();
	}
}
