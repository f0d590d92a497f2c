/*
 * Click listener that forwards a tap straight to the activity's back handling, just as if the back
 * key had been pressed.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final VideoPlayNewsActivity activity;

    BackButtonListener(VideoPlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
