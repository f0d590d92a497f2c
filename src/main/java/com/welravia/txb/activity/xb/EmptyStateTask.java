/*
 * Runs after a page comes back empty. It hides the progress dialog, picks a message saying why
 * nothing was added, and shows that message as a short toast.
 */
package com.welravia.txb.activity.xb;

import android.view.View;

import com.welravia.txb.R;

class EmptyStateTask implements Runnable {
    final MessageLoadTask task;
    private final int count;

    EmptyStateTask(MessageLoadTask task1, int count1) {
        super();
        task = task1;
        count = count1;
    }

    @Override
    public void run() {
        com.welravia.txb.util.UiUtil.dismissProgress(task.activity.progressDialog);

        // A pending time search takes priority. Failing that, existing items mean the end of the
        // list was reached. Only a gallery with no items at all is disabled and hidden.
        if (task.activity.selectTime.length() > 0) {
            task.activity.pendingTitle = task.activity.getResources().getString(R.string.device_msg_no_video);
        } else if (count > 0) {
            task.activity.pendingTitle = task.activity.getResources().getString(R.string.device_msg_loadmore_none);
        } else {
            task.activity.pendingTitle = task.activity.getResources().getString(R.string.device_msg_no_data);
            task.activity.gallery.setEnabled(false);
            task.activity.gallery.setVisibility(View.INVISIBLE);
        }
        com.welravia.txb.util.UiUtil.showShortToast(task.activity, task.activity.pendingTitle);
    }
}
