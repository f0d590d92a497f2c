/*
 * Handles taps in the exit dialog. Only the second action button does anything: on the configured
 * Wi-Fi it sends a disconnect request in the background, and in every case it then closes all
 * tracked activities.
 */
package com.welravia.txb.activity.common;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.widget.TapCallback;

class LogoutClickListener implements TapCallback {

    final TxbFrameActivity activity;

    LogoutClickListener(TxbFrameActivity frameactivity) {
        activity = frameactivity;
    }

    @Override
    public void onTap(View view) {
        switch (view.getId()) {
            case R.id.action_dialog_second:
                // The disconnect runs on its own thread so the network call stays off the UI
                // thread. Activities are finished right away without waiting for it.
                if (NetworkUtils.isConnectedTo(activity, LoginPrefs.getSsid())) {
                    (new Thread(new LogoutTask(this))).start();
                }
                TxbApplication.getInstance().finishAllActivities();
                break;
            default:
                break;
        }
    }
}
