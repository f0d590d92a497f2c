/*
 * Routes a click on the view it is attached to into the activity's onBackPressed, so it acts like
 * the back key.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

class DestinationBackButtonListener implements View.OnClickListener {
    final DestinationListActivity activity;

    DestinationBackButtonListener(DestinationListActivity aDestinationListActivity) {
        activity = aDestinationListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
