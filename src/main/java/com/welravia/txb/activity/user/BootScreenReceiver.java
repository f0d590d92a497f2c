/*
 * Closes BootScreenActivity when it receives a broadcast whose action equals
 * BootScreenActivity.FINISH_ACTION. Broadcasts with any other action are ignored.
 */
package com.welravia.txb.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BootScreenReceiver extends BroadcastReceiver {
    final BootScreenActivity activity;

    BootScreenReceiver(BootScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(BootScreenActivity.FINISH_ACTION)) {
            activity.finish();
        }
    }
}
