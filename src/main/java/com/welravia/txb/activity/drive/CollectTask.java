/*
 * Toggles the favourite state of the video at the activity's playIndex through videoService, on a
 * background thread. It then posts one of three runnables to the activity handler, so every UI
 * change happens on the UI thread.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

class CollectTask implements Runnable {
	final CollectClickListener collectListener;

	CollectTask(CollectClickListener collectListener) {
		super();
		this.collectListener = collectListener;
	}

	@Override
	public void run() {
		String videoName = collectListener.activity.videoNames[collectListener.activity.playIndex];
		// 当前正在收藏操作为真，则执行取消收藏，否则执行收藏
		ApiResponse response = collectListener.activity.videoService.setVideoFavourite(
				LoginPrefs.getDeviceId(), videoName, 
				!collectListener.activity.fetching);
		
		if (response.getStatusCode() == 0) {
			collectListener.activity.hasCollected = true;
			if(collectListener.activity.fetching) {
				collectListener.activity.handler.post(new CancelCollectRunnable(this));
			} else {
				collectListener.activity.handler.post(new CollectSuccessRunnable(this));
			}
			// Flipped only after success, so a failed request leaves the next click sending the
			// same direction.
			collectListener.activity.fetching = !collectListener.activity.fetching;
		} else {
			// Must be stored before posting, because CollectFailRunnable reads it from the
			// activity.
			collectListener.activity.errorMessage = response.getErrorMessage();
			collectListener.activity.handler.post(new CollectFailRunnable(this));			
		}			
	}
}
