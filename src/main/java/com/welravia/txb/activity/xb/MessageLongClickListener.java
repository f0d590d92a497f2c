/*
 * Opens the activity's popup menu for a long-pressed row unless the phone is connected to the
 * network whose SSID is LoginPrefs.getSsid(). Either way it returns false, leaving the long press
 * unconsumed.
 */
package com.welravia.txb.activity.xb;

import android.view.View;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.NetworkUtils;

class MessageLongClickListener implements View.OnLongClickListener {
    final XbMainActivity activity;
    MessageLongClickListener(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (NetworkUtils.isConnectedTo(activity, LoginPrefs.getSsid())) return false;

        activity.showPopupMenu(v);

        return false;
    }
}
