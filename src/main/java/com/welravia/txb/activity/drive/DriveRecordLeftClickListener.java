package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards clicks on the message count to the activity's onFirstLineClick.
 */
class DriveRecordLeftClickListener implements View.OnClickListener {
    final DriveRecordMainActivity2_ activity;

    DriveRecordLeftClickListener(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFirstLineClick();
    }
}
