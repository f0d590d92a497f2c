/*
 * Posted to the activity's handler after a failed destination send, it toasts whatever text the
 * task left in the activity's poiJson field.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Shows the error message held in poiJson.
 */
final class DestinationFailRunnable implements Runnable {
	DestinationFailRunnable(DestinationSendTask destinationsendtask) {
		super();
		this.task = destinationsendtask;
	}

	@Override
	public void run() {
		UiUtil.showShortToast(task.activity, task.activity.poiJson);
	}

	final DestinationSendTask task;
}
