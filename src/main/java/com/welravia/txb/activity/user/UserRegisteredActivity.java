/*
 * One screen that shows one of two pages, chosen by the "pageCode" intent extra. Page 1 is the
 * register page, which DeviceBindRunnable opens with PAGE_CODE_REGISTER. Page 0 is the car model
 * page. Header, texts and back behaviour all branch on the code read in onCreate.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

public class UserRegisteredActivity extends Activity {

	/**
	 * Intent extra key and page codes that select what this screen shows. A missing extra reads as
	 * 0, which is the car model page.
	 */
	public static String PAGE_CODE_KEY = "pageCode";
	public static int PAGE_CODE_CAR_MODEL = 0;
	public static int PAGE_CODE_REGISTER = 1;

	TextView titleView;
	TextView skipLink;
	Button nextButton;
	
	/**
	 * Stays 0, the car model page, until onCreate reads the intent.
	 */
	int pageCode = 0;

	private void initRegister() {
		TxbApplication.getInstance().addActivity(this);
		initHeader();
		initViewRefs();
		bindListeners();
	}

	private void initHeader() {
		HeaderLayout headerLayout = (HeaderLayout) this
				.findViewById(R.id.commHeader);
		if (pageCode == PAGE_CODE_REGISTER) {
			headerLayout.setTitle(R.string.shiming);
			// On the register page, header setup also calls LoginPrefs.savePreferences with the
			// application context, once per onCreate.
			LoginPrefs.savePreferences(getApplicationContext());
		} else {
			headerLayout.setTitle(R.string.select_model);
		}
	}

	private void initViewRefs() {
		titleView = (TextView) this.findViewById(R.id.f_title_res);
		skipLink = (TextView) this.findViewById(R.id.f_skip);
		nextButton = (Button) this.findViewById(R.id.f_button);
		// Both pages hide f_title_text and show the same ic_realname image; only the title, the
		// button label and the skip link differ.
		this.findViewById(R.id.f_title_text).setVisibility(View.INVISIBLE);
		ImageView imageView = (ImageView) findViewById(R.id.f_logo);
		imageView.setImageResource(R.drawable.ic_realname);
		if (pageCode == PAGE_CODE_REGISTER) {
			titleView.setText(R.string.shiming_title);
			nextButton.setText(R.string.lijishiming);
			// Only page 1 hides the skip link. On page 0 it stays visible and is handled by
			// RegisteredBackClickListener.
			skipLink.setVisibility(View.INVISIBLE);
		} else {
			titleView.setText(R.string.model);
			nextButton.setText(R.string.chooose_car_model);
		}
	}

	private void bindListeners() {
		nextButton.setOnClickListener(new RegisteredNextClickListener(this));
		skipLink.setOnClickListener(new RegisteredBackClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// The register page goes on to the main frame. The other page finishes all tracked
		// activities and runs RegisteredLogoutTask on a new thread. super.onBackPressed is not
		// called, so finish() here closes the screen in both cases.
		if (pageCode == PAGE_CODE_REGISTER) {
			startActivity(new Intent(this, TxbFrameActivity.class));
		} else {
			TxbApplication.getInstance().finishAllActivities();
			new Thread(new RegisteredLogoutTask(this)).start();
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_registered);
		// Read before initRegister, since initHeader and initViewRefs both branch on pageCode.
		pageCode = getIntent().getIntExtra(PAGE_CODE_KEY, 0);
		initRegister();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

}
