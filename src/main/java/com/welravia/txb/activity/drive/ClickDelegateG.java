package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards every click on the icon to openWifiGuide; the clicked view is ignored.
 */
class ClickDelegateG
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.openWifiGuide();
    }

    ClickDelegateG(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
