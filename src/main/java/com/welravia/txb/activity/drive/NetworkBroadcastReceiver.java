/*
 * Reacts to two app broadcasts for the drive-record screen. The network broadcast rechecks network
 * state only while the parent frame's current page is 2. The back-to-drive-record broadcast does
 * not check the page: it always shows a loading dialog first and then rechecks.
 */
package com.welravia.txb.activity.drive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.util.UiUtil;

class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.welravia.txb.broadcast.network")) {
            if (((TxbFrameActivity) activity.getParent()).getCurrentPage() == 2) {
                synchronized (this) {
                    activity.checkNetworkState();
                }
            }
        } else if (action.equals("com.welravia.txb.broadcast.backToDriveRecord")) {
            // The new dialog is stored in the activity's shared progressDialog field, which the
            // dismiss tasks in this package read.
            activity.progressDialog = UiUtil.showProgress(activity,
                    "Loading...");
            activity.checkNetworkState();
        }
    }

    NetworkBroadcastReceiver(DriveRecordMainActivity2 activity) {
        this.activity = activity;
    }

    final DriveRecordMainActivity2 activity;
}
