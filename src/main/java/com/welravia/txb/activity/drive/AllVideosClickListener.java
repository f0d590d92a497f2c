/*
 * Holds the DriveRecordMainActivity2_ instance it was built with, and turns each click on any view
 * it is set on into one openAllVideos call.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards every click on the stat box to openAllVideos; the clicked view is ignored.
 */
class AllVideosClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.openAllVideos();
    }

    AllVideosClickListener(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
