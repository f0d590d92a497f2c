/*
 * Routes the back button click in UserManageActivity to onBackPressed, matching the system back
 * key.
 */
package com.welravia.txb.activity.user;

import android.view.View;

class UserManageBackListener implements View.OnClickListener {

    final UserManageActivity activity;

    UserManageBackListener(UserManageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
