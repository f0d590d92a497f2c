// Part of the cloud upload SDK replacement (com.d.c.a_2): tells the callback, on the main thread, how much of the file is sent.
package com.d.c;

class ProgressRunnable implements Runnable {

	private final com.d.e.a_2 callback;
	private final long current;
	private final long total;

	ProgressRunnable(com.d.e.a_2 callback, long current, long total) {
		this.callback = callback;
		this.current = current;
		this.total = total;
	}

	@Override
	public void run() {
		callback.a(current, total);
	}
}
