/*
 * Shows a progress dialog stored on the activity and runs its saveTask on a new thread. The tasks
 * that saveTask posts back close the dialog.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.util.UiUtil;

class NickNameSaveClickListener implements View.OnClickListener {
    final UserNickNameEditActivity activity;

    NickNameSaveClickListener(UserNickNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = UiUtil.showProgress(
                activity, "Loading");
        new Thread(activity.saveTask).start();	//执行线程
    }
}
