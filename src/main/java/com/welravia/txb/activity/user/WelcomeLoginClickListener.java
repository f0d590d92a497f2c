/*
 * Opens the login screen and finishes the welcome screen, so back from login does not return here,
 * unlike the register button.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;
import android.view.View;

class WelcomeLoginClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeLoginClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
