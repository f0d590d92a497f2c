/*
 * Click listener that asks the guide activity to open the Wi-Fi settings; it keeps only a
 * reference to that activity.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {

    final XiaoBaoWiFiGuideActivity_ activity;

    WifiSettingsClickListener(XiaoBaoWiFiGuideActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openWifiSettings();
    }
}
