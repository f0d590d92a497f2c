/*
 * Runs after SaveFavoriteTask succeeds. It shows the toast before notifying the adapter, then
 * closes progressDialog, reaching all three through task.activity.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Posted after a successful save. It refreshes the list so the replaced entry shows.
 */
class SaveFavoriteSuccessRunnable implements Runnable {

	final SaveFavoriteTask task;

	SaveFavoriteSuccessRunnable(SaveFavoriteTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		UiUtil.showShortToast(this.task.activity, "修改成功");

		this.task.activity.adapter.notifyDataSetChanged();

		UiUtil.dismissProgress(this.task.activity.progressDialog);

	}

}
