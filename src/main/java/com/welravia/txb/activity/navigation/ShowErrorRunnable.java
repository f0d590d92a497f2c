/*
 * Posted by SaveFavoriteTask for a non-zero status; it toasts the error text held in currentTag,
 * then closes the progress dialog.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class ShowErrorRunnable implements Runnable {

	final SaveFavoriteTask task;

	ShowErrorRunnable(SaveFavoriteTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		UiUtil.showShortToast(this.task.activity, this.task.activity.currentTag);

		UiUtil.dismissProgress(this.task.activity.progressDialog);

	}

}
