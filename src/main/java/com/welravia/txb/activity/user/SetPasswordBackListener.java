/*
 * Routes the back button click in SetPasswordActivity to onBackPressed, so it behaves the same as
 * pressing the system back key.
 */
package com.welravia.txb.activity.user;

import android.view.View;

class SetPasswordBackListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    SetPasswordBackListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
