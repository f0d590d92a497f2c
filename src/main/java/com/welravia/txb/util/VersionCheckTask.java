/*
 * Fetches the latest app info and stores it in the manager's updateInfo, which the download and
 * checksum steps read later. It compares the server's dotted version with the installed
 * versionName part by part and posts ShowUpdateDialogTask when the server is newer. Otherwise it
 * reports any install that UpdateHandler recorded. The keys are cleared only on a zero status, so
 * a failed report is retried on the next check.
 */
package com.welravia.txb.util;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.model.ApkInfo;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.service.UserApi;

import java.util.Arrays;

class VersionCheckTask implements Runnable {
	
	final VerUpdateManager owner;
	
	VersionCheckTask(VerUpdateManager manager) {
		owner = manager;
	}
	
	/**
	 * The parts of a dotted version, with "0" for each part missing up to length.
	 */
	static String[] padVersion(String[] parts, int length) {
		// copyOf pads with nulls, and fill replaces them from the old length onward, so ["1","2"]
		// with length 3 becomes ["1","2","0"].
		String[] padded = Arrays.copyOf(parts, length);
		Arrays.fill(padded, parts.length, length, "0");
		return padded;
	}

	@Override
	public void run() {
		boolean needUpdate = false;
		UserApi api = new UserApi();
		//调用服务端版本信息，与正在运行的apk进行版本比对
		String msg = api.getLatestApp(null);
		owner.updateInfo = new ApkInfo(msg);
		if (owner.updateInfo.getStatusCode() == 0) {
			String localVersion = "";//本地当前安装的版本
			try {
				localVersion = TxbApplication.getInstance().getPackageManager().getPackageInfo(
						TxbApplication.getInstance().getPackageName(), 0).versionName;
			} catch (Exception e) {
				
			}
			
			String localParts[] = localVersion.split("[.]");//对版本号做切割
			String serverParts[] = owner.updateInfo.getApp().getVersion().split("[.]");//对版本号做切割
			// A missing part counts as 0, so "1.2" is older than "1.2.1".
			int partCount = Math.max(localParts.length, serverParts.length);
			localParts = padVersion(localParts, partCount);
			serverParts = padVersion(serverParts, partCount);
			
			if (serverParts.length == localParts.length) {
				for (int i = 0; i < localParts.length; i++) {
					int localPart = 0, serverPart = 0;//将字符型的版本号转化为数值型
					// Local is parsed first. If it fails, both values stay 0 and the part compares
					// equal. If only the server part fails, the local value is compared against 0.
					try {
						localPart = Integer.parseInt(localParts[i]);
						serverPart = Integer.parseInt(serverParts[i]);
					} catch (Exception e) {
						
					}
					
					// The first differing part decides: local "1.10" against server "1.9" compares
					// 10 > 9, so no update.
					if (localPart > serverPart) {
						needUpdate = false;
						break;
					} else if (localPart == serverPart) {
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
					String result = api.reportUpdateLog(id, uuid);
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
