package com.welravia.txb.widget;

import android.widget.Toast;

/**
 * Shows the save task adapter's error message as a short toast.
 */
class ErrorToastRunnable implements Runnable {
	final SaveDestinationTask task;

	ErrorToastRunnable(SaveDestinationTask save) {
		task = save;
	}

	public void run() {
		Toast.makeText(task.adapter.context, task.adapter.errorMessage, Toast.LENGTH_SHORT).show();
	}
}
