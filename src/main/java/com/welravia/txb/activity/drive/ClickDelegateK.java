package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards every click on the stat box to openAllVideos; the clicked view is ignored.
 */
class ClickDelegateK
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.openAllVideos();
    }

    ClickDelegateK(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
