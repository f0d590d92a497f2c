/*
 * Posted by SaveFavoriteTask when saving throws; on the handler's thread it only closes the
 * favorite screen's progress dialog.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class DismissProgressRunnable implements Runnable {

	final SaveFavoriteTask task;

	DismissProgressRunnable(SaveFavoriteTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		UiUtil.dismissProgress(this.task.activity.progressDialog);

	}

}
