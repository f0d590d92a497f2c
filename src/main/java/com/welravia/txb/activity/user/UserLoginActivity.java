/*
 * Login screen setup. It registers itself with the application's activity list, looks up its
 * views, prefills saved values from LoginPrefs, and attaches the phone watcher and the login,
 * forgot-password and register listeners. The login work is done by LoginClickListener, which is
 * given this activity and can reach its package-visible fields such as tipView, progressDialog and
 * handler.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * Login screen. It prefills the last account; no password is kept for it.
 */
public class UserLoginActivity extends Activity {

	ClearEditText phoneEdit;
	ClearEditText passwordEdit;
	Button loginButton;
	TextView forgotPasswordLink;
	TextView registerLink;
	TextView forgotPasswordView;
	CheckBox rememberCheckBox;
	TextView tipView;
	String errorMessage;
	ProgressDialog progressDialog;

	/**
	 * Not assigned in this class; fillSavedAccount uses a local variable of the same name.
	 */
	String account;
	final Handler handler = new Handler();

	private void initLogin() {
		TxbApplication.getInstance().addActivity(this);
		initViewRefs();
		// Views are looked up first because the prefill writes into them. The watcher is bound
		// after the prefill, so the prefilled phone text does not reach UserLoginPhoneWatcher.
		fillSavedAccount();
		bindListeners();
	}

	private void fillSavedAccount() {

		String account = LoginPrefs.getUserName();
		// An empty stored name leaves the phone field as the layout set it.
		if (!"".equals(account)) {
			phoneEdit.setText(account);
		}
		// The password preference is keyed by the stored account name and is read even when that
		// name is empty. A non-empty value fills the password field and ticks the remember box.
		String password = LoginPrefs.getPreference(account);
		if (!"".equals(password)) {
			passwordEdit.setText(password);
			rememberCheckBox.setChecked(true);
		}
	}

	private void initViewRefs() {
		loginButton = (Button) this.findViewById(R.id.loginButton);
		// Field names do not follow the ids: registerLink is R.id.captchalogin and
		// forgotPasswordLink is R.id.register. forgotPasswordView gets no listener here.
		registerLink = (TextView) this.findViewById(R.id.captchalogin);
		phoneEdit = (ClearEditText) this.findViewById(R.id.phone_edit);
		passwordEdit = (ClearEditText) this.findViewById(R.id.password_edit);
		forgotPasswordLink = (TextView) this.findViewById(R.id.register);
		forgotPasswordView = (TextView) this.findViewById(R.id.forgot_password);
		rememberCheckBox = (CheckBox) this.findViewById(R.id.remember_checkbox);
		tipView = (TextView) this.findViewById(R.id.usercheckcaptcha_tipsview);

		// Caps input at 11 characters for the phone and 20 for the password.
		phoneEdit.setMaxLength(11);
		passwordEdit.setMaxLength(20);
	}

	private void bindListeners() {
		phoneEdit.addTextChangedListener(new UserLoginPhoneWatcher(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		forgotPasswordLink
				.setOnClickListener(new OpenForgotPasswordListener(this));
		registerLink.setOnClickListener(new OpenRegisterListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		initLogin();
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
