/*
 * Handles the favourite button by opening a loading dialog on the UI thread, then running
 * CollectTask on a new thread, whose runnables close the dialog.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

import com.welravia.txb.util.UiUtil;

class CollectClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	CollectClickListener(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog = UiUtil.showProgress(
				activity, "Loading...");

		new Thread(new CollectTask(this)).start();
	}
}
