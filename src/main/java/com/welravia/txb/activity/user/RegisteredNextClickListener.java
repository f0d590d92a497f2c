/*
 * Moves on from the registered screen according to its page code, and finishes it so back does not
 * return here.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;
import android.view.View;

import com.welravia.txb.activity.common.TxbFrameActivity;

class RegisteredNextClickListener implements View.OnClickListener {
    final UserRegisteredActivity activity;

    RegisteredNextClickListener(UserRegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The register page code opens the main frame, and any other code opens
        // DeviceBundActivity, so intent is set before startActivity.
        if (activity.pageCode == UserRegisteredActivity.PAGE_CODE_REGISTER)
            intent = new Intent(activity, TxbFrameActivity.class);
        else
            intent = new Intent(activity, DeviceBundActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
