/*
 * Posted to the UI thread when a favourite toggle fails. It toasts the error message that
 * CollectTask stored on the activity, then closes the loading dialog.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.util.UiUtil;

class CollectFailRunnable implements Runnable {
	final CollectTask collectTask;

	CollectFailRunnable(CollectTask collectTask) {
		super();
		this.collectTask = collectTask;
	}

	@Override
	public void run() {
		UiUtil.showShortToast(collectTask.collectListener.activity, collectTask.collectListener.activity.errorMessage);
		// 取消进度对话框
		UiUtil.dismissProgress(collectTask.collectListener.activity.loadingDialog);
	}
}
