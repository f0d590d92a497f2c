/*
 * Posted by LoadFavoritesTask when the server reports a non-zero status; it shows whatever
 * favorites are cached locally, toasts the error and closes the progress dialog.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.util.UiUtil;

class FavoritesEmptyRunnable implements Runnable {

	final LoadFavoritesTask task;

	FavoritesEmptyRunnable(LoadFavoritesTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		// Only the server's "no saved addresses yet" message wipes the local store; other errors
		// leave the cached favorites to be shown.
		if (this.task.activity.pendingText.equals("您还没有收藏常用地址")) {

			FavoriteStore.deleteAll();

		}

		this.task.activity.tags = FavoriteStore.listFavorites();

		this.task.activity.layoutTags();

		UiUtil.showShortToast(this.task.activity, this.task.activity.pendingText);

		UiUtil.dismissProgress(this.task.activity.progressDialog);

	}

}
