/*
 * When the current video finishes, resets the play/pause button to the play icon so it offers
 * playback again, and logs the event under the activity's tag.
 */
package com.welravia.txb.activity.drive;

import android.media.MediaPlayer;
import android.util.Log;

import com.welravia.txb.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayActivity activity;

	PlaybackCompletionListener(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
    	// 切换为播放状态
    	activity.playPauseView.setImageResource(R.drawable.btn_play_selector);
        Log.i(activity.tag, "onCompletion");
	}

}
