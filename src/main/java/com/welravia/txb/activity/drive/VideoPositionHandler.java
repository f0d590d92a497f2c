/*
 * Handler that, on each message, copies the media player's position into the segment seek bar and
 * the whole-timeline progress bar, then refreshes the time labels.
 */
package com.welravia.txb.activity.drive;

import android.os.Handler;
import android.os.Message;

class VideoPositionHandler extends Handler {
    final VideoPlayNewsActivity activity;

    VideoPositionHandler(VideoPlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int duration = activity.mediaPlayer.getCurrentPosition();
        // Once past the end of the current segment, the timers stop and neither bar is updated.
        if (duration > activity.segmentDuration) {
            activity.stopTimers();
            return;
        }

        activity.durationSeekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
        activity.seekPosition = duration;
        // Timeline position is segment start plus offset: playerIndex 1, segmentDuration 60000 and
        // position 15000 give 75000. It is capped at max − 1, so 75000 with max 75000 becomes
        // 74999.
        int progress = activity.playerIndex * activity.segmentDuration + activity.seekPosition;
        if (progress >= activity.progressSeekBar.getMax()) {
            progress = activity.progressSeekBar.getMax() - 1;
        }
        activity.progressSeekBar.setProgress(progress);
        activity.updateTimeLabels();
        super.handleMessage(msg);
    }
}
