/*
 * Builds and shows an ActionDialog on DeviceBundActivity. Its tap callback,
 * BindErrorDialogListener, carries the same text on to the tip view. Each run creates a new
 * dialog.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.R;
import com.welravia.txb.widget.ActionDialog;

class BindErrorDialogRunnable implements Runnable {
    private final String text;
    final DeviceBundActivity activity;

    BindErrorDialogRunnable(DeviceBundActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void run() {
        ActionDialog dialog = new ActionDialog(activity, new BindErrorDialogListener(this, text),
                activity.getResources().getString(R.string.dialog_confirm),
                activity.getResources().getString(R.string.dialog_action_confirm));
        dialog.setHighlight(1);
        dialog.show();
    }
}
