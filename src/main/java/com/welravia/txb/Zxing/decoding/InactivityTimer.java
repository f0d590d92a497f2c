/*
 * Keeps a single pending finish task on a main-thread Handler. Each onActivity removes the pending
 * task and posts it again, and shutdown removes it.
 */
package com.welravia.txb.Zxing.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * Finishes the scan screen after five minutes without a scan, so the camera is not left running.
 * Made and used on the screen's main thread.
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	/**
	 * new Handler() binds to the creating thread's looper, so the timer must be built on a thread
	 * that has one.
	 */
	private final Handler handler = new Handler();
	private final Runnable finishTask;

	public InactivityTimer(Activity activity) {
		this.finishTask = new InactivityFinishTask(activity);
		onActivity();
	}

	/**
	 * Starts the five minutes again.
	 */
	public void onActivity() {
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
