/*
 * Runs on the play screen's UI thread after a favourite is removed. It shows a short confirmation
 * toast, switches the menu icon to the uncollected look and closes the loading dialog.
 */
package com.welravia.txb.activity.drive;

import android.widget.Toast;

import com.welravia.txb.R;
import com.welravia.txb.util.UiUtil;

class CancelCollectRunnable implements Runnable {
	final CollectTask collectTask;

	CancelCollectRunnable(CollectTask collectTask) {
		super();
		this.collectTask = collectTask;
	}

	@Override
	public void run() {
		Toast.makeText(collectTask.collectListener.activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
		// 切换为未收藏图标
		collectTask.collectListener.activity.menuView.setImageResource(R.drawable.btn_play_uncollected_selector);
		// 取消进度对话框
		UiUtil.dismissProgress(collectTask.collectListener.activity.loadingDialog);
	}
}
