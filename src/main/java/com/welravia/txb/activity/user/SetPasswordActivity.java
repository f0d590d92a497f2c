/*
 * Sets the password that completes either registration or a password reset, after the captcha
 * step. parseIntent reads the page code, phone, captcha, nonce and server time from the launching
 * intent. The save click goes through SetPasswordSaveClickListener. resetPassword and registerUser
 * build the request body, call UserApi and update LoginPrefs. Both block on the network call and
 * post their UI follow-ups through handler.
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
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.TokenResponse;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.ValidationUtils;
import com.welravia.txb.widget.ClearEditText;
import com.welravia.txb.widget.HeaderLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page to register user or reset password.
 */
public class SetPasswordActivity extends Activity {
    /**
     * This key is also read by CheckCaptchaActivity. Page code 0 means register and 1 means reset,
     * matching that class's page codes.
     */
    public static String EXTRA_PAGE_CODE = "pageCode";
    public static int PAGE_REGISTER = 0;
    public static int PAGE_RESET_PASSWORD = 1;

    ClearEditText passwordEdit;
    ClearEditText confirmEdit;

    Button submitButton;
    TextView tipView;

    private String phone;
    private String captcha;
    String errorMessage;
    ProgressDialog progressDialog;

    private String nonce;
    private String serverTime;

    int pageCode = 0;

    final Handler handler = new Handler();

    /**
     * It is created during field initialization, so it holds this activity before any views have
     * been looked up in onCreate.
     */
    Runnable submitRunnable = new SetPasswordSubmitRunnable(this);

    private void initPage() {
        TxbApplication.getInstance().addActivity(this);
        this.parseIntent();
        this.initViews();
        this.bindListeners();
    }

    /**
     * Parse the intent parameters. And setup the header
     */
    private void parseIntent() {
        HeaderLayout headerLayout = (HeaderLayout) this.findViewById(R.id.headerlayout);
        Intent intent = getIntent();

        pageCode = intent.getIntExtra(SetPasswordActivity.EXTRA_PAGE_CODE, 0);
        phone = intent.getStringExtra("phone");
        // The captcha arrives under the key "Captcha" with a capital C, unlike the other lowercase
        // keys. Any missing extra stays null here.
        captcha = intent.getStringExtra("Captcha");
        nonce = intent.getStringExtra("nonce");
        serverTime = intent.getStringExtra("serverTime");

        // Set up password from forgot or user register page.
        if (pageCode == PAGE_RESET_PASSWORD) {
            headerLayout.setTitle(R.string.reset_password);
        } else {
            headerLayout.setTitle(R.string.user_register);
        }
        headerLayout.showBack();
        headerLayout.setOnBackClickListener(new SetPasswordBackListener(this));
    }

    private void initViews() {
        submitButton = (Button) findViewById(R.id.usersetpassword_submitbutton);
        passwordEdit = (ClearEditText) findViewById(R.id.usersetpassword_passwordedittext);
        confirmEdit = (ClearEditText) findViewById(R.id.usersetpassword_confirmedittext);
        tipView = (TextView) findViewById(R.id.usercheckcaptcha_tipsview);

        // Both password boxes accept up to 20 characters.
        this.passwordEdit.setMaxLength(20);
        this.confirmEdit.setMaxLength(20);

    }

    private void bindListeners() {
        submitButton.setOnClickListener(new SetPasswordSaveClickListener(this));
    }

    /**
     * Resets the password with the verified captcha.
     */
    public void resetPassword() throws JSONException {
        UserApi userApi = new UserApi();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();

        jsonObject2.put("nonce", nonce);
        jsonObject2.put("serverTime", serverTime);
        jsonObject2.put("mobile", phone);
        // Only SHA-256 hex digests are sent. The password is hashed on its own, and the verify
        // code hashes the captcha with the nonce appended: captcha "123456" and nonce "ab" hash
        // the string "123456ab".
        jsonObject2.put("password", ValidationUtils.sha256Hex(passwordEdit.getText().toString()));
        jsonObject2.put("verifyCode", ValidationUtils.sha256Hex(this.captcha + nonce));
        // BootScreenActivity stored imei at startup.
        jsonObject2.put("imei", StoragePaths.imei);

        String result = userApi.forgotPassword(jsonObject2);

        TokenResponse tokenResponse = new TokenResponse(result);
        // A status code of 0 means success. Any other code stores the server's error message and
        // posts SetPasswordUpdateRunnable.
        if (tokenResponse.getStatusCode() == 0) {
            // sets LoginPrefs information.
            LoginPrefs.saveLogin(getApplicationContext(), tokenResponse);

            LoginPrefs.setUserName(phone);
            // The phone becomes the remembered user name, and putPreference is called with the
            // phone and an empty string.
            LoginPrefs.putPreference(phone, "");

            // An empty session-config id makes bindRouter true, and any other id makes it false.
            // The flag is passed to SetPasswordResultCallback.
            boolean bindRouter = "".equals(tokenResponse.getSessionConfig().getId());
            handler.post(new SetPasswordResultCallback(this, bindRouter));

        } else {
            errorMessage = tokenResponse.getErrorMessage();
            handler.post(new SetPasswordUpdateRunnable(this));
        }
    }

    public void registerUser() throws JSONException {
        UserApi userApi = new UserApi();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();

        jsonObject2.put("nonce", nonce);
        jsonObject2.put("serverTime", serverTime);
        jsonObject2.put("mobile", phone);
        jsonObject2.put("password", ValidationUtils.sha256Hex(passwordEdit.getText().toString()));
        jsonObject2.put("verifyCode", ValidationUtils.sha256Hex(this.captcha + nonce));
        jsonObject2.put("imei", StoragePaths.imei);

        // Unlike forgotPassword, register takes the phone as a separate argument in addition to
        // the JSON body.
        String result = userApi.register(phone, jsonObject2);

        TokenResponse tokenResponse = new TokenResponse(result);
        if (tokenResponse.getStatusCode() == 0) {
            LoginPrefs.saveLogin(getApplicationContext(), tokenResponse);
            // On success the next page is started and the dialog dismissed directly from this
            // method. The failure path posts through handler instead.
            Intent intent = new Intent(SetPasswordActivity.this, UserRegisteredActivity.class);
            startActivity(intent);
            UiUtil.dismissProgress(progressDialog);

            // sets the login values.
            LoginPrefs.setUserName(phone);
            LoginPrefs.putPreference(phone, "");

        } else {
            errorMessage = tokenResponse.getErrorMessage();
            handler.post(new SetPasswordRefreshRunnable(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword);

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
