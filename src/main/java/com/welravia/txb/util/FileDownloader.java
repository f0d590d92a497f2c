package com.welravia.txb.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file. downloadFile gives the file's path on success; on failure the
 * partial file is removed and the text of the failure comes back instead (never null).
 */
public class FileDownloader {

	public String downloadFile(String url, File target) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return "HTTP " + code;
			}
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
				in.close();
			}
			return target.getPath();
		} catch (Exception e) {
			LogUtil.log("download " + url + " failed: " + e);
			target.delete();
			return String.valueOf(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
