/*
 * Nickname editor. The header offers back and save, and the field is prefilled from LoginPrefs and
 * capped at 16 characters. Save and back are handled by NickNameSaveClickListener and
 * NickNameBackClickListener, both built with this activity. saveTask is a NickNameSaveTask built
 * with it, and userApi, handler and progressDialog are package-visible for those classes.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.widget.ClearEditText;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

public class UserNickNameEditActivity extends Activity  {

	ClearEditText nickNameEdit;

	ProgressDialog progressDialog;
	/**
	 * Created with the activity on the main thread, so runnables posted to it from worker threads
	 * run on the UI thread.
	 */
	final Handler handler = new Handler();
	UserApi userApi = new UserApi();

	Runnable saveTask = new NickNameSaveTask(this);

	private void initHeader() {
		HeaderLayout headerLayout = (HeaderLayout) this
				.findViewById(R.id.commHeader);
		headerLayout.setTitle(R.string.user_nickname_label);

		headerLayout.showLeftText();
		headerLayout.setLeftText(R.string.back);
		headerLayout.showBack();
		headerLayout.setOnBackClickListener(new NickNameBackClickListener(this));

		headerLayout.setRightText(R.string.save);
		headerLayout.showRightText();
		headerLayout.setOnRightClickListener(new NickNameSaveClickListener(this));

	}

	private void initNickName() {
		nickNameEdit = (ClearEditText) this.findViewById(R.id.nick_name_edit);
		nickNameEdit.setText(LoginPrefs.getNickName());
		// The limit is applied after the stored nickname is placed in the field.
		// UserManageActivity rereads the nickname from LoginPrefs when this screen returns result
		// code 3.
		nickNameEdit.setMaxLength(16);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nickname_edit);
		initHeader();
		initNickName();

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
