/*
 * Runs on the activity's handler after a successful unbind. It dismisses progress, toasts the
 * unbind tip, finishes every other registered activity, opens a new device-management screen and
 * finishes the unbind screen itself.
 */
package com.welravia.txb.activity.account;

import android.content.Intent;

import com.welravia.txb.R;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.util.UiUtil;

class UnbindSuccessTask implements Runnable {

	final UnbindTask unbindTask;

	UnbindSuccessTask(UnbindTask unbindTask) {
		this.unbindTask = unbindTask;
	}

	@Override
	public void run() {
		UiUtil.dismissProgress(unbindTask.activity.progressDialog);

		UiUtil.showShortToast(unbindTask.activity, unbindTask.activity
				.getResources().getString(R.string.unbind_tips));
		TxbApplication.getInstance().finishOtherActivities(unbindTask.activity);
		// Targets the generated DeviceManageActivity_ so its click listeners get wired.
		Intent intent = new Intent(unbindTask.activity,
				DeviceManageActivity_.class);
		unbindTask.activity.startActivity(intent);

		// The unbind screen finishes only after the new screen has been started, because it serves
		// as the context for startActivity.
		unbindTask.activity.finish();

	}

}
