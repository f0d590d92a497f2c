/*
 * Click listener for AccidentVideoActivity that passes every click to the activity's
 * onBackPressed.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

class AccidentBackClickListener implements View.OnClickListener {

    final AccidentVideoActivity activity;

    AccidentBackClickListener(AccidentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The header back button acts like the system back key.
        activity.onBackPressed();
    }
}
