/*
 * Click listener for DriveRecordMainActivity2_ that ignores which view was clicked and makes one
 * openEventVideos call per click.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards clicks on the event count to the activity's openEventVideos handler.
 */
class EventVideosClickListener implements View.OnClickListener {
    final DriveRecordMainActivity2_ activity;

    EventVideosClickListener(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openEventVideos();
    }
}
