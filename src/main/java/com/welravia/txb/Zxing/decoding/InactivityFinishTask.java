/*
 * Runnable that InactivityTimer posts with a delay; running it finishes the activity it was given.
 */
package com.welravia.txb.Zxing.decoding;

import android.app.Activity;

/**
 * Closes the scan screen that was left idle.
 */
final class InactivityFinishTask implements Runnable {

	private final Activity activity;

	InactivityFinishTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
