/*
 * Routes the back button click to onBackPressed, so it behaves the same as the system back key in
 * UserGenderEditActivity.
 */
package com.welravia.txb.activity.user;

import android.view.View;

class GenderBackListener implements View.OnClickListener {
    final UserGenderEditActivity activity;

    GenderBackListener(UserGenderEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
