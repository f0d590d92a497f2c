/*
 * Passes a click on its view to the activity's onBackPressed, the same handling the system back
 * key gets.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {
    final FavoriteDestinationActivity activity;

    FavoriteBackClickListener(FavoriteDestinationActivity aDestinationListActivity) {
        activity = aDestinationListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
