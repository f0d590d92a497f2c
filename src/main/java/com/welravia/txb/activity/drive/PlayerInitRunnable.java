/*
 * Runnable that calls the play activity's fetchVideoInfo on whatever thread or handler runs it.
 */
package com.welravia.txb.activity.drive;

class PlayerInitRunnable implements Runnable {
	final VideoPlayActivity activity;

	PlayerInitRunnable(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchVideoInfo();
	}
}
