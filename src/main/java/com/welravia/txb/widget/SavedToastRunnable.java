/*
 * Shows a short success toast using the adapter's context. SaveDestinationTask posts it after a
 * status code of 0.
 */
package com.welravia.txb.widget;

import android.widget.Toast;

class SavedToastRunnable implements Runnable {
	final SaveDestinationTask task;

	SavedToastRunnable(SaveDestinationTask saveTask) {
        task = saveTask;
	}

	@Override
	public void run() {
        Toast.makeText(task.adapter.context, "目的地设置成功", Toast.LENGTH_SHORT).show();
	}
}
