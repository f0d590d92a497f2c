/*
 * Seek bar listener for the whole-timeline progress bar that keeps the activity's position and
 * time labels in step with the bar, and pauses the timers while the user drags.
 */
package com.welravia.txb.activity.drive;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayNewsActivity activity;

    ProgressSeekListener(VideoPlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set by code (for example by VideoPositionHandler) also
        // pushes the position back into the activity.
        activity.setProgressPosition(seekBar.getProgress());
        activity.updateTimeLabels();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the timers while the finger is down keeps timed updates from moving the bar
        // under the user.
        activity.stopTimers();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.setProgressPosition(seekBar.getProgress());
        activity.updateTimeLabels();
        // Playback restarts from the new position only on release.
        activity.playCurrent();
    }
}
