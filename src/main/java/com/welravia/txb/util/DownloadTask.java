/*
 * Streams the update APK from the URL in the manager's update info into a file in the download
 * directory, naming it from the app's name and version and storing that path in the static
 * apkPath. After every read it sends message 1 with the percent in progress, and at end of stream
 * it sends message 2. The manager's cancelled flag is checked after each written chunk and ends
 * the loop without sending message 2.
 */
package com.welravia.txb.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {

	final VerUpdateManager owner;
	
	DownloadTask(VerUpdateManager manager) {
		owner = manager;
	}
	
	@Override
	public void run() {
		try {
			owner.downloadUrl = owner.updateInfo.getApp().getFile().getUrl();
			URL url = new URL(owner.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			
			File file = new File(VerUpdateManager.downloadDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			VerUpdateManager.apkPath = VerUpdateManager.downloadDir + owner.updateInfo.getApp().getName() + "_" + owner.updateInfo.getApp().getVersion() + ".apk";
			file = new File(VerUpdateManager.apkPath);
			FileOutputStream fos = new FileOutputStream(file);
			
			int count = 0;
			byte buf[] = new byte[1024];
			
			do {
				int numread = is.read(buf);
				count += Math.max(numread, 0);
				// Percent of the reported content length, for example 512 of 2048 bytes gives (512
				// / 2048) * 100 = 25.
				owner.progress = (int)(((float)count / length) * 100);
				// 1: progress update
				owner.handler.sendEmptyMessage(1);
				// Message 1 goes out even for the final read that returns -1, so the bar shows the
				// last percent before message 2 arrives.
				if (numread <= 0) {
					// 2: download finished
					owner.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, numread);
			} while (!owner.cancelled);
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			LogUtil.log(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.log(e.getMessage());
			e.printStackTrace();
		}
	}
}
