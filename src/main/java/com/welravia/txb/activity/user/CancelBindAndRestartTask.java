/*
 * Signs the user out and restarts from the boot screen. It broadcasts a request to cancel the push
 * binding, opens BootScreenActivity and clears stored login data. It then finishes this activity
 * and calls the application's finishAllActivities.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.util.UiUtil;

class CancelBindAndRestartTask implements Runnable {
    final UserManageInfoRunnable holder;

    CancelBindAndRestartTask(UserManageInfoRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.welravia.txb.broadcast");
        intent.putExtra("txbFrame", "cancelBindBaiduPush");
        holder.activity.sendBroadcast(intent);


        Intent restartIntent = new Intent(holder.activity, BootScreenActivity.class);
        holder.activity.startActivity(restartIntent);
        LoginPrefs.clearLogin(holder.activity.getApplicationContext());
        holder.activity.finish();
        // The dialog is dismissed after finish is called, through the reference the activity still
        // holds.
        UiUtil.dismissProgress(holder.activity.progressDialog);
        TxbApplication.getInstance().finishAllActivities();
    }
}
