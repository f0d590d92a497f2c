/*
 * Enables the play/pause button only once the media player reports that it is prepared.
 */
package com.welravia.txb.activity.drive;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayActivity activity;

	PlayerPreparedListener(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.playPauseView.setEnabled(true);
	}

}
