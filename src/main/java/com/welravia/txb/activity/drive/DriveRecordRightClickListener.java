package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards header right-button clicks to the activity's onRightButtonClick handler.
 */
class DriveRecordRightClickListener implements View.OnClickListener {
    final DriveRecordMainActivity2_ activity;

    DriveRecordRightClickListener(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRightButtonClick();
    }
}
