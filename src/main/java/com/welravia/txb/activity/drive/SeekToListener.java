/*
 * Seek bar listener that seeks the media player to the bar's progress only when the user lets go;
 * intermediate drag positions and changes made by code do not seek.
 */
package com.welravia.txb.activity.drive;

import android.widget.SeekBar;

class SeekToListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayNewsActivity activity;

    SeekToListener(VideoPlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.mediaPlayer.seekTo(seekBar.getProgress());
    }
}
