/*
 * Shows a fixed confirmation toast on the activity reached through the task. It reads no shared
 * state.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Confirms the send. No progress dialog is closed on this path.
 */
class SendToXiaobaoSuccessRunnable implements Runnable {

	final SendToXiaobaoTask task;

	SendToXiaobaoSuccessRunnable(SendToXiaobaoTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		UiUtil.showShortToast(this.task.activity,
			"目的地已经发送到小宝1小时内有效哦~");

	}

}
