package com.welravia.txb.service;

import com.welravia.txb.data.ServerConfig;
import com.welravia.txb.util.LogUtil;

class SessionTokenTask implements Runnable {
	final XbAPService service;

	SessionTokenTask(XbAPService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (ServerConfig.getSessionToken() == null) {
			LogUtil.log("获取小宝会话失败");
		}
		service.stopSelf();
	}
}
