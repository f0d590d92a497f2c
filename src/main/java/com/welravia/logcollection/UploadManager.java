/*
 * Checks that a Context and a non-empty host, user name and password were given, then lists the
 * err folder that LogHandler writes to. It starts one UploadThread over those files with remote
 * directory "/".
 */
package com.welravia.logcollection;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class UploadManager {

	private Context context;
	private String host = "";
	private Integer port = null;
	private String username = "";
	private String password = "";

	public UploadManager(Context context, String host, int port, String username, String password) {
		this.context = context;
		this.host = host;
		this.port = port;
		this.username = username;
		this.password = password;
	}

	public void uploadFiles() {
		// If any setting is missing, the call returns silently without touching the folder.
		if (context == null || host == null || host.length() == 0 || port == null || username == null || 
				username.length() == 0 || password == null || password.length() == 0) {
			return;
		}
		CharSequence appTitle = context.getPackageManager()
				.getApplicationLabel(context.getApplicationInfo());
		String dirPath = null;
		// Same two-way path choice as LogHandler's save methods; if they diverge, this would list
		// a folder nothing is written to.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File folder = Environment.getExternalStorageDirectory();
			dirPath = folder.getPath();
			dirPath = dirPath + "/" + appTitle + "/";
			dirPath = dirPath + "err/";
		} else {
			File filesDir = context.getFilesDir();
			dirPath = filesDir.getAbsolutePath();
			dirPath = dirPath + "/" + appTitle + "/";
			dirPath = dirPath + "err/";
		}
		ContextHolder holder = new ContextHolder(context);
		// listFiles returns null for a missing folder, and an empty array means nothing to do; in
		// both cases no thread is started. All entries are passed on, and UploadThread skips
		// anything that is not a .err file.
		File[] files = new File(dirPath).listFiles();
		if (files != null && files.length > 0) {
			new UploadThread(holder, files,host,port,username,password,"/").start();
		}
	}

}
