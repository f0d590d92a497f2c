/*
 * Runs as the launch screen and decides where the app goes next. onCreate sets up log collection
 * and registers finishReceiver for FINISH_ACTION, then calls navigateNext. navigateNext
 * initializes the app, loads saved login preferences and records the device id in
 * StoragePaths.imei before routing. Without a saved refresh token it sends the user to the welcome
 * or login page and finishes. Otherwise it starts one of two background tasks, chosen by whether
 * the phone is on the Wi-Fi network saved in the preferences. onDestroy unregisters the receiver,
 * which keeps registration and teardown paired.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.welravia.logcollection.LogHandler;
import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.data.Symbols;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.util.AppInitializer;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.NetworkUtils;

public class BootScreenActivity extends Activity {

    /**
     * This is the action finishReceiver is registered for in onCreate, so an intent broadcast with
     * this action reaches that receiver while this screen exists.
     */
    public static String FINISH_ACTION = "BOOTSCREENACTIVITY_FINISH";

    final Handler handler = new Handler();

    BroadcastReceiver finishReceiver = new BootScreenReceiver(this);

    private void navigateNext() {
        AppInitializer.initialize();

        LoginPrefs.loadPreferences(getApplicationContext());
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        StoragePaths.imei = telephonyManager.getDeviceId();

        // An empty refresh token means there was no earlier login. Then an empty stored user name
        // picks WelcomeActivity, and any other name picks UserLoginActivity.
        if (Symbols.empty.equals(LoginPrefs.getRefreshToken())) {
            Intent intent = ("".equals(LoginPrefs.getUserName()) ?  new Intent(BootScreenActivity.this, WelcomeActivity.class) :
                    new Intent(BootScreenActivity.this, UserLoginActivity.class));
            startActivity(intent);
            finish();
            return;
        }

        // user has already login before.
        if (NetworkUtils.isConnectedTo(BootScreenActivity.this, LoginPrefs.getSsid())) {
            // we are on the device's wifi network.
            new Thread(new BootScreenWaitTask(BootScreenActivity.this)).start();

        } else {
            startInitTask();
        }
    }

    /**
     * It is public and only starts a new thread on each call, so every call runs a fresh check
     * task.
     */
    public void startInitTask() {
        new Thread(new BootScreenCheckTask(BootScreenActivity.this)).start();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogHandler.getInstance().init(this);
        TxbApplication.getInstance().addActivity(this);

        LogUtil.log("BootScreenActivity onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bootscreen);
        LoginPrefs.initialized = true;

        registerReceiver(finishReceiver, new IntentFilter(FINISH_ACTION));

        com.umeng.analytics.b.a(false);

        this.navigateNext();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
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
