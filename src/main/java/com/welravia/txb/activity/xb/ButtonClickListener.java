package com.welravia.txb.activity.xb;

import android.view.View;

import com.welravia.txb.R;

/**
 * The delete button collects the selection before deleting starts. Cancel does nothing, and any
 * other id is only logged.
 */
class ButtonClickListener implements com.welravia.txb.widget.TapCallback {
    final TxbFirstLineMessage activity;

    ButtonClickListener(TxbFirstLineMessage activity1) {
        activity = activity1;
    }

    @Override
    public void onTap(View v2) {
        switch (v2.getId()) {
            case R.id.action_dialog_second: {
                activity.collectSelection(false);
                activity.deleteSelected();
                break;
            }
            case R.id.action_dialog_first:
                break;
            default:
                com.welravia.txb.service.DebugLog.logDebug("test", "test   v2:" + v2.getId());
                break;
        }
    }
}
