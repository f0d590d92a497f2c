/*
 * Guides the user to join the Wi-Fi network whose SSID and password are stored in LoginPrefs. It
 * shows both values and opens the system settings on request. The text views are assigned by a
 * subclass before showWifiInfo runs. onResume closes the guide as soon as the device is connected
 * to that network.
 */
package com.welravia.txb.activity.drive;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.NetworkUtils;

public class XiaoBaoWiFiGuideActivity extends Activity {
    TextView wifiNameView;
    TextView passwordView;

    void showWifiInfo() {
        wifiNameView.setText("去系统设置中连接热点：" + LoginPrefs.getSsid());
        passwordView.setText("密码：" + LoginPrefs.getSsidPassword());
    }

    void openWifiSettings() {
        // SDK levels above 10 open the Wi-Fi settings screen directly; older levels fall back to
        // the general settings screen.
        if (Build.VERSION.SDK_INT > 10) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    void close() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.b.b(getClass().getName());
        com.umeng.analytics.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.b.a(getClass().getName());
        com.umeng.analytics.b.b(this);
        // Because the check runs on each resume, coming back from settings after joining the
        // network closes the guide.
        if (NetworkUtils.isConnectedTo(this, LoginPrefs.getSsid())) {
            finish();
        }
    }
}
