/*
 * Base screen for device management: it sets the header title, opens the binding screen, and logs
 * out by finishing every registered activity and then running LogoutTask on a new thread. The
 * generated DeviceManageActivity_ subclass wires the views: its click listeners call goBack,
 * openBindDevice and logout, and it calls initViews once the layout is set.
 */
package com.welravia.txb.activity.account;

import android.app.Activity;
import android.content.Intent;

import com.welravia.txb.R;
import com.welravia.txb.activity.user.DeviceBundActivity;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.widget.HeaderLayout;

public class DeviceManageActivity extends Activity {

	private void initHeader() {
		HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.header);
		headerLayout.setTitle(R.string.title_device_manage);
	}

	void goBack() {
		this.onBackPressed();
	}

	void openBindDevice() {
		Intent bind = new Intent(this, DeviceBundActivity.class);
		startActivity(bind);
	}

	void logout() {
		TxbApplication.getInstance().finishAllActivities();
		this.finish();
		// LogoutTask runs on its own thread, after the activities have been told to finish.
		new Thread(new LogoutTask(this)).start();
	}

	void initViews() {
		// Registering here lets finishAllActivities in logout close this screen as well.
		TxbApplication.getInstance().addActivity(this);
		initHeader();
	}

	@Override
	public void onBackPressed() {
		// going back also logs out
		super.onBackPressed();
		logout();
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
