/*
 * Timer task whose behaviour depends on which constructor built it. For VideoPlayNewsActivity it
 * sends message 1 to that activity's handler; for VideoPlayActivity it posts a ProgressUpdater to
 * the UI thread.
 */
package com.welravia.txb.activity.drive;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final VideoPlayActivity activity;
	final VideoPlayNewsActivity newsActivity;

	ProgressTimerTask(VideoPlayActivity activity) {
		super();
		this.activity = activity;
		this.newsActivity = null;
	}

	ProgressTimerTask(VideoPlayNewsActivity activity) {
		this.activity = null;
		this.newsActivity = activity;
	}

	@Override
	public void run() {
		if (newsActivity != null) {
			// Runs on the timer's thread, so it only sends message 1 to newsActivity.handler.
			Message message = new Message();
			message.what = 1;
			newsActivity.handler.sendMessage(message);
			return;
		}
		// Skips the tick while the user drags the seek bar or the player is not ready.
		if(!activity.resetting && activity.ready) {
            activity.handler.post(new ProgressUpdater(this));
		}			
	}

}
