/*
 * Holds the DriveRecordMainActivity2_ it was built with, and on each click of any view it is set
 * on calls that activity's openFavouriteVideos once.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards every click on the favourite count to openFavouriteVideos; the clicked view is ignored.
 */
class FavouriteVideosClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.openFavouriteVideos();
    }

    FavouriteVideosClickListener(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
