package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards every click to onActionClick; the clicked view is ignored.
 */
class ClickDelegateK
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.onActionClick();
    }

    ClickDelegateK(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
