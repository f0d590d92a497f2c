// Part of the cloud upload SDK replacement (com.d.c.a_2): hands the answer of an upload to the callback on the main thread.
package com.d.c;

class ResultRunnable implements Runnable {

	private final com.d.e.a_2 callback;
	private final com.d.e.b result;

	ResultRunnable(com.d.e.a_2 callback, com.d.e.b result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		if (result instanceof com.d.e.e) {
			callback.a((com.d.e.e) result);
		} else {
			callback.a(result);
		}
	}
}
