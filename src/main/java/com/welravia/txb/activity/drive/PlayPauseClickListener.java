/*
 * Toggles playback on the play screen. A playing player is paused and the button shows the play
 * icon; otherwise the player starts and the button shows the pause icon, so the icon always offers
 * the other action.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

import com.welravia.txb.R;

class PlayPauseClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	PlayPauseClickListener(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
            activity.playPauseView.
            	setImageResource(R.drawable.btn_play_selector);
        }
        else {
            activity.mediaPlayer.start();
            activity.playPauseView.
            	setImageResource(R.drawable.btn_pause_selector);
        }
	}

}
