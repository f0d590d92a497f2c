/*
 * Posted by LoadFavoritesTask after the tags and local store are refreshed; it rebuilds the tag
 * layout, then closes the progress dialog.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class FavoritesSuccessRunnable implements Runnable {

	final LoadFavoritesTask task;

	FavoritesSuccessRunnable(LoadFavoritesTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		this.task.activity.layoutTags();

		UiUtil.dismissProgress(this.task.activity.progressDialog);

	}

}
