/*
 * Handles a tap in the success dialog built by SetPasswordResultCallback and picks the next screen
 * from the tapped view's Boolean tag.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;
import android.view.View;

import com.welravia.txb.activity.account.DeviceManageActivity_;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.widget.TapCallback;

class DeviceManageDialogListener implements TapCallback {
    final SetPasswordResultCallback owner;

    DeviceManageDialogListener(SetPasswordResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(View view) {
        // The tag must be a Boolean. True opens DeviceManageActivity_, and false opens
        // TxbFrameActivity with no extras. The current activity keeps running in both cases.
        if (((Boolean) view.getTag()).booleanValue()) {
            DeviceManageActivity_.intentBuilder(this.owner.activity).start();
        } else {
            Intent intent = new Intent(this.owner.activity, TxbFrameActivity.class);
            this.owner.activity.startActivity(intent);
        }
    }
}
