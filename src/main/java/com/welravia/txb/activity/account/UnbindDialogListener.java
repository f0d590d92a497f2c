/*
 * Dialog callback for the unbind confirmation; it picks the action from the id of the tapped view.
 */
package com.welravia.txb.activity.account;

import android.util.Log;
import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.TapCallback;

class UnbindDialogListener implements TapCallback {

	final DeviceUnbundActivity activity;

	UnbindDialogListener(DeviceUnbundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTap(View v) {
		switch (v.getId()) {
		case R.id.action_dialog_second:
			// The progress dialog is stored on the activity so the result task can dismiss it; the
			// unbind then runs off the UI thread.
			activity.progressDialog = UiUtil.showProgress(activity, "Loading");
			new Thread(activity.unbindTask).start();
			break;
		case R.id.action_dialog_first:
			// The first button needs no work; any other id is only logged.
			break;
		default:
			Log.d("test", "test   v2:" + v.getId());

		}

	}

}
