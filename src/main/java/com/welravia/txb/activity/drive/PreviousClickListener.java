/*
 * Moves to the previous video: pauses playback, shows the play icon, turns off auto-play,
 * decrements playIndex and loads the video at the new index.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

import com.welravia.txb.R;

class PreviousClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	PreviousClickListener(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mediaPlayer.pause();
    	activity.playPauseView.setImageResource(R.drawable.btn_play_selector);
		activity.autoPlay = false;
		activity.playIndex--;
		activity.loadCurrentVideo();
	}

}
