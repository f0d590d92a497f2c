/*
 * Handles the download task's messages on this handler's thread. Message 1 copies the manager's
 * progress into its bar. Message 2 compares the downloaded APK's MD5 with the server checksum. On
 * a match it stores the user id and app id under the ver_update keys, which VersionCheckTask
 * reports later, and then installs. On a mismatch it shows an error toast.
 */
package com.welravia.txb.util;

import android.os.Handler;
import android.os.Message;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.TxbApplication;

import java.io.File;

class UpdateHandler extends Handler {

	final VerUpdateManager owner;
	
	
	UpdateHandler(VerUpdateManager manager) {
		owner = manager;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			String md5 = Md5Util.getFileMd5(new File(VerUpdateManager.apkPath));
			if (md5.equals(owner.updateInfo.getApp().getFile().getChecksum())) {
				owner.progressDialog.dismiss();
				PrefsUtil.putString("ver_update_id", LoginPrefs.getUserId());
				PrefsUtil.putString("ver_update_uuid", owner.updateInfo.getApp().getId());
				owner.installApk();
			} else {
				owner.progressDialog.dismiss();
				UiUtil.showShortToast(TxbApplication.getInstance(), "您下载的文件有错误，请重新下载");
			}
			break;
		}
	}
}
