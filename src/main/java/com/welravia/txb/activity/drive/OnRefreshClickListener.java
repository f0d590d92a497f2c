package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards every click to onRefreshClick; the clicked view is ignored.
 */
class OnRefreshClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.onRefreshClick();
    }

    OnRefreshClickListener(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
