/*
 * Forwards the registered screen's back button to onBackPressed, giving it the system back key's
 * behaviour.
 */
package com.welravia.txb.activity.user;

import android.view.View;

class RegisteredBackClickListener implements View.OnClickListener {

    final UserRegisteredActivity activity;

    RegisteredBackClickListener(UserRegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
