package com.welravia.txb.activity.xb;

import com.welravia.txb.service.ResultTask;

/**
 * Hands the result to AvatarUploadTask on a new thread.
 */
class AvatarUploadCallback extends ResultTask {
    final XbMainActivity activity;
    AvatarUploadCallback(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object state) {
        // handle the result on a background thread
        new Thread(new AvatarUploadTask(this, state)).start();
    }
}
