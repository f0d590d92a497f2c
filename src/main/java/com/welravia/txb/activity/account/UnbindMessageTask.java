/*
 * Runs on the activity's handler when the server returns a non-zero status: it dismisses progress
 * and toasts the errorMessage that UnbindTask stored beforehand.
 */
package com.welravia.txb.activity.account;

import com.welravia.txb.util.UiUtil;

class UnbindMessageTask implements Runnable {
	final UnbindTask unbindTask;

	UnbindMessageTask(UnbindTask unbindTask) {
		this.unbindTask = unbindTask;
	}

	@Override
	public void run() {
		UiUtil.dismissProgress(unbindTask.activity.progressDialog);
		UiUtil.showShortToast(unbindTask.activity,
				unbindTask.activity.errorMessage);
	}
}
