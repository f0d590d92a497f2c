/*
 * Click listener that forwards every click to the activity's onBackPressed, so the view acts like
 * the back key.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final PointCheckActivity activity;

    BackButtonListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
