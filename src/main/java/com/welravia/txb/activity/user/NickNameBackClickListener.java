/*
 * Forwards the nickname screen's back button to onBackPressed, so it behaves like the system back
 * key.
 */
package com.welravia.txb.activity.user;

import android.view.View;

class NickNameBackClickListener implements View.OnClickListener {
    final UserNickNameEditActivity activity;

    NickNameBackClickListener(UserNickNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
