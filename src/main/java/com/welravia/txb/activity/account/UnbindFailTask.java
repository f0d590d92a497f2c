/*
 * Runs on the activity's handler after a JSON failure; it only dismisses the progress dialog and
 * shows no message.
 */
package com.welravia.txb.activity.account;

import com.welravia.txb.util.UiUtil;

class UnbindFailTask implements Runnable {
	final UnbindTask unbindTask;

	UnbindFailTask(UnbindTask unbindTask) {
		this.unbindTask = unbindTask;
	}

	@Override
	public void run() {
		UiUtil.dismissProgress(unbindTask.activity.progressDialog);

	}

}
