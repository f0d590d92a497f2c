/*
 * Starts the crop-and-upload step. It shows a progress dialog stored on the activity, then runs
 * PhotoCutUploadRunnable on a new thread, which posts the actual work back to the handler.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.util.UiUtil;

class PhotoCutUploadClickListener implements View.OnClickListener {
    final PhotoCutActivity activity;

    PhotoCutUploadClickListener(PhotoCutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.progressDialog = UiUtil.showProgress(this.activity, "Loading", false, true);
        new Thread(new PhotoCutUploadRunnable(this)).start();
    }
}
