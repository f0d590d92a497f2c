/*
 * Task that asks the drive service to delete the named videos for the logged-in device, then posts
 * a DeleteResultTask carrying the response to the activity's handler so the outcome is handled
 * there.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

class DeleteVideosRunnable implements Runnable {
    final AccidentVideoActivity activity;
    private final String[] names;

    DeleteVideosRunnable(AccidentVideoActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public void run() {
        ApiResponse response = activity.driveService.deleteVideos(LoginPrefs.getDeviceId(), names);
        activity.handler.post(new DeleteResultTask(this, response));
    }
}
