/*
 * Turns Wi-Fi off whenever the activity stops, unless a back press or the start of another
 * activity caused the stop, and turns Wi-Fi back on when the activity restarts. The
 * wifiCheckEnabled flag carries that choice from the triggering call to onStop, and onStop then
 * resets it to true.
 */
package com.welravia.txb.activity.drive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.welravia.txb.util.WifiHelper;

/**
 *
 * 在Activity 执行startActivity()，
 * startActivityForResult() 之前，
 * 设置wifiCheckEnabled = false将不进行wifi状态处理
 */
public class DriveRecordBaseActivity extends Activity
{
    /**
     * The field is volatile, so a value written on another thread is seen by onStop.
     */
    private volatile boolean wifiCheckEnabled = true;

    @Override
    public void onBackPressed()
    {
        try
        {
            // The flag is cleared before super, so the onStop that follows finishing leaves Wi-Fi
            // on; any exception from super.onBackPressed is ignored.
            wifiCheckEnabled = false;
            super.onBackPressed();
        }
        catch (Exception ignored)
        {
        }
    }

    @Override
    public void onRestart()
    {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is enabled before super.onRestart, so it is already being turned on when the later
        // lifecycle callbacks run.
        new WifiHelper(wifiManager).enableWifi();

        super.onRestart();
    }

    @Override
    public void onStop()
    {
        if (wifiCheckEnabled)
        {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            new WifiHelper(wifiManager).disableWifi();
        }

        // The flag is reset after each stop, so the next stop without a navigation call before it
        // turns Wi-Fi off again.
        wifiCheckEnabled = true;
        super.onStop();
    }

    @Override
    public void startActivity(Intent intent)
    {
        wifiCheckEnabled = false;
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        wifiCheckEnabled = false;
        super.startActivityForResult(intent, requestCode);
    }
}
