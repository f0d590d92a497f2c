/*
 * Receives video broadcasts and passes the video's info to the player only when it is the video at
 * playIndex; broadcasts with other actions, a null name list and other videos are ignored.
 */
package com.welravia.txb.activity.drive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welravia.txb.model.Video;

class VideoBroadcastReceiver extends BroadcastReceiver {
    final VideoPlayActivity activity;

    VideoBroadcastReceiver(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.welravia.txb.broadcast.video")) {
            String params = intent.getStringExtra("content");
            // The content extra is parsed into a Video before the checks run, so parsing also
            // happens for broadcasts that end up ignored.
            Video video = new Video(params);
            if (activity.videoNames == null) {
                return;
            }
            if (!video.getName().equals(activity.videoNames[activity.playIndex])) {
                return;
            }
            activity.playVideoInfo(video);
        }
    }
}
