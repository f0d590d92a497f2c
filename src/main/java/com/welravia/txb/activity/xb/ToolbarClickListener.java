/*
 * Tap handler for the toolbar; only the second dialog action is handled. It shows a progress
 * dialog stored on the activity and starts RetryRunnable on a new thread, whose posted results
 * close that dialog.
 */
package com.welravia.txb.activity.xb;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.TapCallback;

class ToolbarClickListener implements TapCallback {

    final TxbFirstLineMessage activity;

    ToolbarClickListener(TxbFirstLineMessage owner) {
        activity = owner;
    }

    @Override
    public void onTap(View v) {
        switch (v.getId()) {
            case R.id.action_dialog_second:
                activity.progressDialog = UiUtil.showProgress(activity,
                        "Loading");

                new Thread(new RetryRunnable(this)).start();
                break;
        }
    }
}
