package com.welravia.txb.activity.drive;

import android.view.View;

/**
 * Forwards every click to onOptionClick; the clicked view is ignored.
 */
class ClickDelegateI
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.onOptionClick();
    }

    ClickDelegateI(DriveRecordMainActivity2_ activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2_ activity;
}
