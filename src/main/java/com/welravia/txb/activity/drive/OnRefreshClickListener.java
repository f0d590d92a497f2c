package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards every click on the action button to showLoading; the clicked view is ignored.
 */
class OnRefreshClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.showLoading();
    }

    OnRefreshClickListener(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
