/*
 * Forwards any click on its view to the activity's onBackPressed, giving the same result as
 * pressing back.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

class DestinationBackClickListener implements View.OnClickListener {
    final DestinationListActivity activity;

    DestinationBackClickListener(DestinationListActivity aDestinationListActivity) {
        activity = aDestinationListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
