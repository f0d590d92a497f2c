/*
 * Reports a finished password submission. It closes the progress dialog and shows an ActionDialog
 * with the success texts, tagged with the result passed to onResult.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.R;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.ActionDialog;

class SetPasswordResultCallback extends ResultTask {

    final SetPasswordActivity activity;

    SetPasswordResultCallback(SetPasswordActivity activity, Object result) {
        super(result);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        UiUtil.dismissProgress(this.activity.progressDialog);
        ActionDialog actionDialog = new ActionDialog(this.activity,
                new DeviceManageDialogListener(this),
                this.activity.getResources().getString(R.string.success_tip),
                this.activity.getResources().getString(R.string.success_reset_tx));
        // The tag carries the result on to the tap handler. DeviceManageDialogListener expects a
        // Boolean tag to choose between device management and the main frame.
        actionDialog.setTag(result);
        actionDialog.show();
    }
}
