/*
 * Posted by LoadHomeTask when the device-status call fails; it closes the progress dialog and
 * toasts the error text kept in pendingText.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class HomeFailureRunnable implements Runnable {

	final LoadHomeTask task;

	HomeFailureRunnable(LoadHomeTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		UiUtil.dismissProgress(task.activity.progressDialog);

		UiUtil.showShortToast(task.activity, task.activity.pendingText);

	}

}
