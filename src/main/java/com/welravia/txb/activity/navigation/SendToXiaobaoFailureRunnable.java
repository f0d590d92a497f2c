/*
 * Reads pendingText when it runs, so the value SendToXiaobaoTask wrote last is shown. No dialog is
 * closed.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Shows the error text SendToXiaobaoTask stored in pendingText.
 */
class SendToXiaobaoFailureRunnable implements Runnable {

	final SendToXiaobaoTask task;

	SendToXiaobaoFailureRunnable(SendToXiaobaoTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		UiUtil.showShortToast(this.task.activity, this.task.activity.pendingText);

	}

}
