package com.welravia.txb.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;

import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.ApkInfo;

import java.io.File;

/**
 * App self-update: VersionCheckTask asks the server for the latest package; when it is newer the
 * user is asked, the package is downloaded (DownloadTask) with a progress dialog, its MD5 checked
 * (UpdateHandler) and the system installer started.
 */
public class VerUpdateManager {
	static String downloadDir = StoragePaths.getUpdateDir();
	static String apkPath;

	final Context context;
	final Handler handler = new UpdateHandler(this);
	ApkInfo updateInfo;
	String downloadUrl;
	int progress;
	boolean cancelled;
	ProgressBar progressBar;
	Dialog progressDialog;

	public VerUpdateManager(Context context) {
		this.context = context;
	}

	public void checkUpdate() {
		new Thread(new VersionCheckTask(this)).start();
	}

	void showUpdateDialog() {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage("新版本" + updateInfo.getApp().getVersion() + "已发布，是否立即更新？")
				.setPositiveButton("立即更新", new UpdateConfirmListener(this))
				.setNegativeButton("以后再说", new DismissClickListener(this))
				.show();
	}

	void showProgressDialog() {
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressDialog = new AlertDialog.Builder(context)
				.setTitle("正在下载新版本")
				.setView(progressBar)
				.setNegativeButton("取消", new CancelDownloadListener(this))
				.show();
		cancelled = false;
		new Thread(new DownloadTask(this)).start();
	}

	/** Starts the system installer on the downloaded package; the app is started again once it is installed. */
	void installApk() {
		File apk = new File(apkPath);
		if (!apk.exists()) {
			return;
		}
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		context.getApplicationContext().registerReceiver(new InstallCompleteReceiver(this), filter);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	void launchApp(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
