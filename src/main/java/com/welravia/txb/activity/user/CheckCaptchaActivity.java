/*
 * Runs the captcha step shared by registration and password reset. onCreate calls initPage, which
 * reads the page code, phone, nonce and server time from the launching intent. It then sets the
 * title and pageAction for that mode, fills the views, starts a resend countdown and wires the
 * resend and next buttons. loadData shows a progress dialog and runs CaptchaRequestTask on a new
 * thread, and handler is available for posting back to the UI thread. The countdown state is
 * package-private so CountdownTimerTask and the listeners can reach it.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.ClearEditText;
import com.welravia.txb.widget.HeaderLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The captcha check page.
 * 
 */
public class CheckCaptchaActivity extends Activity {
    /**
     * Page codes arrive under SetPasswordActivity.EXTRA_PAGE_CODE, and any value other than 1 is
     * handled as registration.
     */
    public static int PAGE_CODE_REGISTER = 0;
    public static int PAGE_CODE_FORGOT_PASSWORD = 1;

    ClearEditText phoneEdit;
    ClearEditText captchaEdit;

    Button nextButton;
    Button resendButton;
    TextView tipView;

    Timer timer;
    TimerTask timerTask;
    String resendLabel;
    String resendingLabel;

    String errorMessage;
    String phone;

    UserApi apiService;
    ProgressDialog progressDialog;

    String nonce;
    String serverTime;

    /**
     * After parseIntent this holds "register" or "forgotPassword", chosen from pageCode.
     */
    String pageAction;
    private String registerAction = "register";
    private String forgotPasswordAction = "forgotPassword";

    int pageCode = 0;

    final Handler handler = new Handler();

    int countdownSeconds = 0;

    final void loadData() {
        progressDialog = UiUtil.showProgress(CheckCaptchaActivity.this, "Loading");
        new Thread(new CaptchaRequestTask(this)).start();
    }


    private void initPage() {
        TxbApplication.getInstance().addActivity(this);
        this.parseIntent();
        this.initViews();
        this.bindListeners();
    }

    private void parseIntent() {
        HeaderLayout headerLayout = (HeaderLayout) this.findViewById(R.id.headerlayout);
        Intent intent = getIntent();

        // A missing page code defaults to 0, which selects register mode. A missing phone, nonce
        // or server time becomes an empty string, so later string use never sees null.
        pageCode = intent.getIntExtra(SetPasswordActivity.EXTRA_PAGE_CODE, 0);
        phone = intent.getStringExtra("phone");
        if (phone == null) {
            phone = "";
        }

        nonce = intent.getStringExtra("nonce");
        if (nonce == null) {
            nonce = "";
        }

        serverTime = intent.getStringExtra("serverTime");
        if (serverTime == null) {
            serverTime = "";
        }

        if (pageCode == PAGE_CODE_FORGOT_PASSWORD) {
            headerLayout.setTitle(R.string.reset_password);
            pageAction = forgotPasswordAction;
        } else {
            headerLayout.setTitle(R.string.user_register);
            pageAction = registerAction;
        }
        headerLayout.showBack();
        headerLayout.setOnBackClickListener(new CheckCaptchaBackClickListener(this));
    }

    private void initViews() {
        resendButton = (Button) findViewById(R.id.usercheckcaptcha_resendbutton);

        nextButton = (Button) findViewById(R.id.usercheckcaptcha_nextbutton);
        phoneEdit = (ClearEditText) findViewById(R.id.usercheckcaptcha_phoneedittext);
        captchaEdit = (ClearEditText) findViewById(R.id.usercheckcaptcha_captchaedittext);

        tipView = (TextView) findViewById(R.id.usercheckcaptcha_tipsview);

        // phone is never null here because parseIntent replaced null with an empty string. Phone
        // input is capped at 11 characters and the captcha at 6.
        phoneEdit.setText(phone.toCharArray(), 0, phone.length());
        phoneEdit.setMaxLength(11);
        captchaEdit.setMaxLength(6);
        nextButton.setText(R.string.next);
        nextButton.setEnabled(true);

        // The countdown starts with the page, before any resend click.
        this.startCountdown();
    }

    private void bindListeners() {
        resendButton.setOnClickListener(new CaptchaResendClickListener(this));
        nextButton.setOnClickListener(new CheckCaptchaVerifyClickListener(this));
    }

    public void startCountdown() {

        this.resendLabel = this.getResources().getString(R.string.resend);
        this.resendingLabel = this.getResources().getString(R.string.resending);

        timer = new Timer();
        timerTask = new CountdownTimerTask(this);

        // The first run is immediate (delay 0), then it repeats every 1000 ms. Each call creates a
        // new Timer and task and replaces the previous fields.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkcaptcha);
        this.initPage();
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
