/*
 * Runs once the video download attempt ends: it closes the loading dialog, then either starts a
 * thread that marks the video read and prepares the player, or zeroes both time labels and shows a
 * toast saying the video cannot be loaded.
 */
package com.welravia.txb.activity.drive;

import android.widget.Toast;

import com.welravia.txb.util.UiUtil;

class PlayerReadyRunnable implements Runnable {
    final VideoPlayActivity activity;

    PlayerReadyRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(activity.loadingDialog);
        if (activity.downloadSuccess) {
            // Marking the video read runs on its own thread, so preparePlayer is not held up by
            // the server call.
            new Thread(new SaveVideoRunnable(this)).start();
            activity.preparePlayer();
        } else {
            activity.startTimeView.setText("00:00:00");
            activity.endTimeView.setText("00:00:00");
            Toast.makeText(activity, "无法加载该视频", Toast.LENGTH_SHORT).show();
        }
    }
}
