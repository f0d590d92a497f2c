package com.welravia.txb.util;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.model.ApkInfo;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.service.UserApi;

class VersionCheckTask implements Runnable {
	
	final VerUpdateManager owner;
	
	VersionCheckTask(VerUpdateManager manager) {
		owner = manager;
	}
	
	@Override
	public void run() {
		boolean needUpdate = false;
		UserApi api = new UserApi();
		//调用服务端版本信息，与正在运行的apk进行版本比对
		String msg = api.getLatestApp(null);
		owner.updateInfo = new ApkInfo(msg);
		if (owner.updateInfo.getStatusCode() == 0) {
			String lrVer = "";//本地当前安装的版本
			try {
				lrVer = TxbApplication.getInstance().getPackageManager().getPackageInfo(
						TxbApplication.getInstance().getPackageName(), 0).versionName;
			} catch (Exception e) {
				
			}
			
			String lrVers[] = lrVer.split("[.]");//对版本号做切割
			String srVers[] = owner.updateInfo.getApp().getVersion().split("[.]");//对版本号做切割
			
			if (srVers.length == lrVers.length) {
				for (int i = 0; i < lrVers.length; i++) {
					int cv = 0, sv = 0;//将字符型的版本号转化为数值型
					try {
						cv = Integer.parseInt(lrVers[i]);
						sv = Integer.parseInt(srVers[i]);
					} catch (Exception e) {
						
					}
					
					if (cv > sv) {
						needUpdate = false;
						break;
					} else if (cv == sv) {
						continue;
					} else {
						needUpdate = true;
						break;
					}
				}
			}
			
			if (needUpdate) {
				owner.handler.post(new ShowUpdateDialogTask(this));
			} else {
				String id = PrefsUtil.getString("ver_update_id", "");
				String uuid = PrefsUtil.getString("ver_update_uuid", "");
				if (!"".equals(id)) {
					String result = api.checkUpdateLog(id, uuid);
					ApiResponse response = new ApiResponse(result);
					if (response.getStatusCode() == 0) {
						PrefsUtil.putString("ver_update_id", "");
						PrefsUtil.putString("ver_update_uuid", "");
					}
				}
			}
		}
	}
}
