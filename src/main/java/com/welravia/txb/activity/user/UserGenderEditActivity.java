/*
 * Gender picker screen. The header offers back and save, and two choices swap which of the male
 * and female check marks is visible. The starting mark comes from comparing the stored gender
 * label with the male string resource. Save and back are handled by listeners built with this
 * activity, and saveRunnable is also created with it when the activity is constructed.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

public class UserGenderEditActivity extends Activity implements
		View.OnClickListener {

	ProgressDialog progressDialog;
	/**
	 * Created with the activity on the main thread, so runnables posted to it from worker threads
	 * run on the UI thread.
	 */
	final Handler handler = new Handler();
	UserApi service = new UserApi();

	Runnable saveRunnable = new GenderSaveRunnable(this);

	private void initHeader() {
		HeaderLayout headerLayout = (HeaderLayout) this
				.findViewById(R.id.commHeader);
		headerLayout.setTitle(R.string.user_gender_edit_label);

		headerLayout.showLeftText();
		headerLayout.setLeftText(R.string.back);
		headerLayout.showBack();
		headerLayout.setOnBackClickListener(new GenderBackListener(this));

		headerLayout.setRightText(R.string.save);
		headerLayout.showRightText();
		headerLayout.setOnRightClickListener(new GenderSaveClickListener(this));

	}

	private void initViews() {
		this.findViewById(R.id.radio_male).setOnClickListener(this);
		this.findViewById(R.id.button).setOnClickListener(this);
		// Any stored label other than the male string, including an empty one, starts with the
		// female mark shown.
		if (this.getResources().getString(R.string.male).equals(LoginPrefs.getGenderLabel())){
			findViewById(R.id.male_choosed_image).setVisibility(View.VISIBLE);
			findViewById(R.id.female_choosed_image).setVisibility(View.INVISIBLE);			
		}
		else{
			findViewById(R.id.female_choosed_image).setVisibility(View.VISIBLE);
			findViewById(R.id.male_choosed_image).setVisibility(View.INVISIBLE);
		}
			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// R.id.button acts as the female choice. This handler only swaps the marks and stores
		// nothing; nothing is kept until save.
		case R.id.button:
			findViewById(R.id.female_choosed_image).setVisibility(View.VISIBLE);
			findViewById(R.id.male_choosed_image).setVisibility(View.INVISIBLE);
			break;
		case R.id.radio_male:
			findViewById(R.id.male_choosed_image).setVisibility(View.VISIBLE);
			findViewById(R.id.female_choosed_image).setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gender_edit);
		initHeader();
		initViews();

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
