/*
 * Starts a gender save. It stores a new progress dialog on the activity, where the gender save
 * runnables later dismiss it, then runs activity.saveRunnable on a fresh thread.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.util.UiUtil;

class GenderSaveClickListener implements View.OnClickListener {
    final UserGenderEditActivity activity;

    GenderSaveClickListener(UserGenderEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.progressDialog = UiUtil.showProgress(this.activity, "Loading");
        new Thread(this.activity.saveRunnable).start();
    }
}
