/*
 * Click listener tied to one DriveRecordMainActivity2_ and holding no state beyond that reference.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards every click on the icon to openWifiGuide; the clicked view is ignored.
 */
class WifiGuideClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Each tap calls openWifiGuide again; repeated taps are not filtered here.
        activity.openWifiGuide();
    }

    WifiGuideClickListener(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
