/*
 * Lets the user seek on the play screen. resetting is set while the thumb is held, so
 * ProgressTimerTask stops posting updates; on release, the player seeks to the chosen position in
 * milliseconds.
 */
package com.welravia.txb.activity.drive;

import android.widget.SeekBar;

class PlaySeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayActivity activity;

	PlaySeekListener(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) { }
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.resetting = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.mediaPlayer.seekTo(activity.progressSeekBar.getProgress());
		activity.resetting = false;
	}
}
