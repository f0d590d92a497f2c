/*
 * Screen with two route-preference checkboxes. loadSettings fills them on a PreferenceLoadTask,
 * and saveSetting stores one key and flag on a PreferenceSaveTask, each call making a new task.
 * Either way of going back, onBackPressed or a first back key press, finishes with RESULT_OK and
 * an intent carrying the extras this screen was started with.
 */
package com.welravia.txb.activity.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.welravia.txb.R;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.b;

public class RoutePreferenceActivity extends Activity  {
	CheckBox highSpeedCheck;// 高速优先
	CheckBox avoidChargeCheck;// 避免收费
	private Bundle extras;

	private void initHeader() {
		HeaderLayout header = (HeaderLayout) findViewById(R.id.page_header);
		header.setTitle(R.string.route_preference);
		header.showBack();
		header.setOnBackClickListener(new RoutePreferenceBackListener(this));
	}

	final void saveSetting(String key, boolean flag) {
		// A task object is made for each call, as each one can run only once.
		new PreferenceSaveTask(this, key, flag).execute();
	}

	private void initViews() {
		highSpeedCheck = (CheckBox) findViewById(R.id.highspeed_priority);
		avoidChargeCheck = (CheckBox) findViewById(R.id.avoid_charge);
	}

	private void loadSettings() {
		new PreferenceLoadTask(this).execute();
	}

	/**
	 * The listeners are bound before loadSettings starts, so state the load sets arrives with
	 * listeners already in place.
	 */
	private void bindListeners() {
		highSpeedCheck.setOnCheckedChangeListener(new HighSpeedCheckListener(
				RoutePreferenceActivity.this));
		avoidChargeCheck.setOnCheckedChangeListener(new AvoidChargeCheckListener(
				RoutePreferenceActivity.this));

	}

	@Override
	public void onBackPressed() {
		// Only the first checked box is logged; if both are checked, avoid_charge is not
		// mentioned.
		if (highSpeedCheck.isChecked()) {
			LogUtil.log("RoutePreferenceActivity.back : highspeed_priority");
		} else if (avoidChargeCheck.isChecked()) {
			LogUtil.log("RoutePreferenceActivity.back : avoid_charge");
		} else {
			LogUtil.log("RoutePreferenceActivity.back : none");
		}
		Intent intent = new Intent(this, RouteSchemeActivity.class);
		intent.putExtras(extras);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_route_preference);
		initHeader();
		initViews();
		bindListeners();
		loadSettings();
		Intent intent = getIntent();
		// extras is read here and later copied unchanged into the result on back.
		extras = intent.getExtras();
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here, without the logging in onBackPressed;
		// repeated key events go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent intent = new Intent(this, RouteSchemeActivity.class);
			intent.putExtras(extras);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		b.b(getClass().getName());
		b.a(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		b.a(getClass().getName());
		b.b(this);
	}
}
