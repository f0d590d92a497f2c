package com.welravia.txb.activity.drive;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final VideoPlayActivity activity;

	ProgressTimerTask(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the timer thread and posts an update only when the player is ready and no drag
		// is in progress.
		if(!activity.resetting && activity.ready) {
            activity.handler.post(new ProgressUpdater(this));
		}			
	}

}
