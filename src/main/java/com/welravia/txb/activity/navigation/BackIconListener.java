/*
 * Forwards every click to the activity's onBackPressed, the same action BackButtonListener
 * performs for its view.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

class BackIconListener implements View.OnClickListener{
    final PointCheckActivity activity;

    BackIconListener(PointCheckActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
