/*
 * Base screen for unbinding the current device: it shows the device id from the launching Intent's
 * "id" extra, sets a header with a back button, and on request shows a two-button confirmation
 * dialog. The dialog callback, UnbindDialogListener, shows progress and starts UnbindTask on a new
 * thread. The task posts its outcome back through handler. progressDialog and errorMessage are the
 * state these classes share.
 */
package com.welravia.txb.activity.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.widget.ActionDialog;
import com.welravia.txb.widget.HeaderLayout;
import com.welravia.txb.widget.TapCallback;

public class DeviceUnbundActivity extends Activity {

	/**
	 * Set by the dialog listener before the worker starts; dismissed by whichever result task
	 * runs.
	 */
	ProgressDialog progressDialog;
	/**
	 * UnbindTask writes this on its worker thread just before posting UnbindMessageTask, which
	 * reads it on the handler's thread.
	 */
	String errorMessage;
	/**
	 * Bound to the thread that builds the activity, normally the main thread, so posted result
	 * tasks run there.
	 */
	final Handler handler = new Handler();
	TapCallback dialogListener = new UnbindDialogListener(this);
	Runnable unbindTask = new UnbindTask(this);

	private void initHeader() {
		HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.header);
		headerLayout.setTitle(R.string.titile_unbind_device);
		headerLayout.showBack();
		headerLayout.setOnBackClickListener(new UnbindBackListener(this));
	}

	void showUnbindDialog() {
		String content = getResources().getString(R.string.unbind_dialog_title);
		String left = getResources().getString(R.string.unbind_dialog_left);
		String right = getResources().getString(R.string.unbind_dialog_right);

		ActionDialog dialog = new ActionDialog(this, dialogListener, content, left, right);
		dialog.setHighlight(1);

		dialog.show();
	}

	void initViews() {
		initHeader();
		showDeviceId();
	}

	void showDeviceId() {
		Intent intent = getIntent();
		// A missing extra gives null, which the concatenation below shows as the text null.
		String id = intent.getStringExtra("id");
		TextView idView = (TextView) findViewById(R.id.device_id_view);
		idView.setText("设备号：" + id);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.b.b(this.getClass().getName());
		com.umeng.analytics.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.b.a(this.getClass().getName());
		com.umeng.analytics.b.b(this);
	}

}
