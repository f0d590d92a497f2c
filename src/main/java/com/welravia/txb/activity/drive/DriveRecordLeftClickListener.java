package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards header left-button clicks to the activity's onLeftButtonClick.
 */
class DriveRecordLeftClickListener implements View.OnClickListener {
    final DriveRecordMainActivity2_ activity;

    DriveRecordLeftClickListener(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLeftButtonClick();
    }
}
