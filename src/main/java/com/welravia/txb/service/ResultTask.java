/*
 * A Runnable that carries one result object and passes it to onResult when run, so a producer can
 * set the result and post the task to a Handler.
 */
package com.welravia.txb.service;

public abstract class ResultTask implements Runnable {
	public Object result = null;
	public abstract void onResult(Object result);
	public ResultTask(Object result) {
		this.result = result;
	}
	public ResultTask() {
	}
	public void setResult(Object result) {
		this.result = result;
	}

	@Override
	public void run() {
		onResult(result);
	}
}
