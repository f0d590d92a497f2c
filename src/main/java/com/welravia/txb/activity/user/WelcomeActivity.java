/*
 * Entry screen. It registers itself with the application's activity list and wires the
 * captcha-login and login buttons to their own listeners. Page and session tracking runs in
 * onPause and onResume.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.service.TxbApplication;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends Activity{

    private void initWelcome(){
        TxbApplication.getInstance().addActivity(this);

        this.initState();
        this.bindListeners();
    }

    private void initState(){
    }

    /**
     * bind event listeners
     */
    private void bindListeners(){
        // Both views must exist in activity_welcome, which onCreate sets as the content view
        // before initWelcome runs.
        View captchaButton = (View) this.findViewById(R.id.captchalogin);
        captchaButton.setOnClickListener(new WelcomeCaptchaClickListener(this));

        View loginButton = (View) this.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new WelcomeLoginClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_welcome);
        this.initWelcome();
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
