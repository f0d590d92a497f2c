/*
 * Click listener holding a DriveRecordMainActivity2_. Every click, whatever the view, is passed on
 * as one onFirstLineClick call.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards clicks on the message count to the activity's onFirstLineClick.
 */
class FirstLineMessageClickListener implements View.OnClickListener {
    final DriveRecordMainActivity2_ activity;

    FirstLineMessageClickListener(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFirstLineClick();
    }
}
