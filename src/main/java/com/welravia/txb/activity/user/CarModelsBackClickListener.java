/*
 * Sends the car model screen's back button to onBackPressed, so it acts like the system back key.
 */
package com.welravia.txb.activity.user;

import android.view.View;

class CarModelsBackClickListener implements View.OnClickListener {
    final CarModelsSetingActivity activity;

    CarModelsBackClickListener(CarModelsSetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
