/*
 * Applies the result of a video delete request on the activity's UI: the list is updated and then
 * the dialog is closed and the message is shown.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.util.UiUtil;

class DeleteResultTask
        implements Runnable {

    private final ApiResponse result;

    DeleteResultTask(DeleteVideosRunnable owner, ApiResponse result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // Only status 0 counts as success. In that case the selected items are removed and a fixed
        // success text is stored. Any other status stores the response's own error text.
        if (result.getStatusCode() == 0) {
            owner.activity.videoAdapter.removeSelected();
            owner.activity.errorMessage = "删除成功";
        } else {
            owner.activity.errorMessage = result.getErrorMessage();
        }

        owner.activity.videoAdapter.notifyDataSetChanged();

        UiUtil.dismissProgress(owner.activity.progressDialog);
        UiUtil.showShortToast(owner.activity, owner.activity.errorMessage);
    }

    final DeleteVideosRunnable owner;
}
