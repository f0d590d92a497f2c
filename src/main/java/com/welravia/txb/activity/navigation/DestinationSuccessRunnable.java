/*
 * Posted after a successful destination send, it toasts a success prefix followed by the
 * destination name the task stored in poiJson.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

final class DestinationSuccessRunnable implements Runnable {
	DestinationSuccessRunnable(DestinationSendTask destinationsendtask) {
		task = destinationsendtask;
	}

	@Override
	public void run() {
		UiUtil.showShortToast(task.activity,"目的地发送成功:" + task.activity.poiJson);
	}

	final DestinationSendTask task;
}
