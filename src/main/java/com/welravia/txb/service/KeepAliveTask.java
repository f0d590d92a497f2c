package com.welravia.txb.service;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.util.LogUtil;

class KeepAliveTask implements Runnable {
	final TxbService service;

	KeepAliveTask(TxbService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ApiUrlBuilder api = new ApiUrlBuilder();
		while (service.running) {
			ApiResponse response = api.keepAlive();
			if (response.getStatusCode() != 0) {
				LogUtil.log("keep-alive:" + response.getErrorMessage());
			}
			try {
				Thread.sleep(TxbService.keepAliveInterval);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
