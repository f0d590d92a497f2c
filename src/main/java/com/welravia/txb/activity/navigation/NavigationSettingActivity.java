/*
 * Shows five option checkboxes for navigation and a details panel linked to the auto-show box.
 * Pressing save copies each checkbox state into its boolean field and shows the five values in a
 * toast, for example "true false false true false"; the shown code stores them nowhere else. The
 * right header icon acts as a back press, while the title and the back image share
 * ShowModeDialogListener.
 */
package com.welravia.txb.activity.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.txb.R;
import com.umeng.analytics.MobclickAgent;

public class NavigationSettingActivity extends Activity implements
		View.OnClickListener {
	private Button btn_save;
	ImageView backbtn;
	ImageView saveIcon;
	TextView titleView;
	/** 安全模式 */
	CheckBox safeModeBox;
	/** 简明模式 */
	CheckBox simpleModeBox;
	/** 静音模式 */
	CheckBox silentModeBox;
	CheckBox option4Box;
	CheckBox autoShowBox;
	boolean safeMode;
	boolean simpleMode;
	boolean silentMode;
	boolean option4;
	boolean autoShow;
	/**
	 * Labels for the first three modes, in checkbox order.
	 */
	String[] modeNames = new String[]{"安全模式", "简明模式", "静音模式"};
	ModeChoiceListener checkListener = new ModeChoiceListener(this, 1);

	protected void initViews() {
		LinearLayout details = (LinearLayout) findViewById(R.id.details);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		saveIcon = (ImageView) this.findViewById(R.id.bt_right);
		saveIcon.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setOnClickListener(new ShowModeDialogListener(this));
		backbtn = (ImageView) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new ShowModeDialogListener(this));
		safeModeBox = (CheckBox) this.findViewById(R.id.safe_mode);
		simpleModeBox = (CheckBox) this.findViewById(R.id.simple_mode);
		silentModeBox = (CheckBox) this.findViewById(R.id.silent_mode);
		option4Box = (CheckBox) this.findViewById(R.id.option4);
		autoShowBox = (CheckBox) this.findViewById(R.id.auto_show);
		// The details panel is made visible here only if the auto-show box starts out checked;
		// later changes go through VisibilityCheckListener.
		if (this.autoShowBox.isChecked()) {
			details.setVisibility(View.VISIBLE);
		}
		this.autoShowBox
				.setOnCheckedChangeListener(new VisibilityCheckListener(this,
						details));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The right header icon acts like the system back button and does not save.
			case R.id.bt_right :
				this.onBackPressed();
				break;
			case R.id.btn_save :
				// Each field is overwritten on every save, so it always matches its box's state at
				// the moment of the press.
				if (this.safeModeBox.isChecked()) {
					this.safeMode = true;
				} else {
					this.safeMode = false;
				}

				if (this.simpleModeBox.isChecked()) {
					this.simpleMode = true;
				} else {
					this.simpleMode = false;
				}

				if (this.silentModeBox.isChecked()) {
					this.silentMode = true;
				} else {
					this.silentMode = false;
				}
				if (this.option4Box.isChecked()) {
					this.option4 = true;
				} else {
					this.option4 = false;
				}
				if (this.autoShowBox.isChecked()) {
					this.autoShow = true;
				} else {
					this.autoShow = false;
				}
				Toast.makeText(this,
						safeMode + " " + simpleMode + " " + silentMode + " "
								+ option4 + " " + autoShow, Toast.LENGTH_SHORT)
						.show();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set by raw resource id, and initViews then looks up its views in that
		// layout.
		this.setContentView(2130903073);
		this.initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(NavigationSettingActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(NavigationSettingActivity.this);
	}

}
