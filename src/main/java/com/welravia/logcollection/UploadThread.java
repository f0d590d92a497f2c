/*
 * Does its work on a separate thread. It creates a b_2 client and calls a(host, port), a(username,
 * password), a("utf8") and b(remoteDir) in that order, then passes each regular .err file to a(f).
 * A file passed without an exception is deleted unless its name contains today's yyyyMMdd, so
 * today's file, which LogHandler may still append to, stays and is handed over again on later
 * runs. Any caught exception is logged and recorded through LogHandler, and then a(true) is called
 * on the client whatever happened.
 */
package com.welravia.logcollection;

import a.a.a.a_2;
import a.a.a.b_2;
import a.a.a.j;
import a.a.a.m;
import a.a.a.n;

import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 上传包装线程
 */
final class UploadThread extends Thread {
	private final String host;
	private final int port;
	private final String username;
	private final String password;
	private final String remoteDir;
	private final File[] files;
	private final FtpTransferListener listener;
	final ContextHolder holder;
	
	UploadThread(ContextHolder holder, File[] files, String host, int port, String username, String password, String remoteDir) {
		this.holder = holder;
		this.files = files;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.remoteDir = remoteDir;
        this.listener = null;
    }

	public final void run() {
		// prepare gives this thread a Looper, which myLooper at the end needs; without it myLooper
		// returns null.
		Looper.prepare();
		if (files != null) {
			b_2 client = new b_2();
			try {
				client.a(this.host,this.port);
				client.a(this.username,this.password);
				client.a("utf8");
				if (remoteDir != null) {
					client.b(remoteDir);
				}
				if (listener != null) {
					listener.setClient(client);
				}
				String today = DateUtil.formatTodayDate();
				for (int i = 0; i < files.length; i++) {
					File f = files[i];
					if (f.exists() && f.isFile() && f.getName().endsWith(".err")) {
						if (listener == null) {
							client.a(f);
						} else {
							if (!listener.isAborted()) {
								client.a(f, listener);
							} else {
								if (listener.isAborted() && i == listener.getFileIndex()) {
									int startPos = listener.getFileProgress()*65536;
									client.a(f, startPos, listener);
								}
							}
						}
						// This point is reached only when the call above returned, so a file is
						// deleted only after it was passed on. An exception skips deleting that
						// file and every later one, and they stay for the next run.
						if (!f.getName().contains(today)) {
							f.delete();
						}
					}
				}
				Log.d("FtpUpload", "数据上传成功");
			} catch (n e) {
				// Each failure's message goes to logcat and, through
				// LogHandler.handleException(String), into today's .err file, so it is handed over
				// on a later run. An empty message, or a LogHandler whose init never ran, records
				// nothing.
				Log.d("FtpUpload", e.getMessage());
				LogHandler.getInstance().handleException(e.getMessage());
				e.printStackTrace();
			} catch (m e) {
				Log.d("FtpUpload", e.getMessage());
				LogHandler.getInstance().handleException(e.getMessage());
				e.printStackTrace();
			} catch (j e) {
				Log.d("FtpUpload", e.getMessage());
				LogHandler.getInstance().handleException(e.getMessage());
				e.printStackTrace();
			} catch (a_2 e) {
				Log.d("FtpUpload", e.getMessage());
				LogHandler.getInstance().handleException(e.getMessage());
				e.printStackTrace();
			} catch (IllegalStateException e) {
				Log.d("FtpUpload", e.getMessage());
				LogHandler.getInstance().handleException(e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Log.d("FtpUpload", e.getMessage());
				LogHandler.getInstance().handleException(e.getMessage());
				e.printStackTrace();
			}
			// Runs after the loop whether it finished or failed, so a(true) is always attempted
			// once the client exists.
			try {
				client.a(true);
			} catch (n e) {
				Log.d("FtpUpload", e.getMessage());
				LogHandler.getInstance().handleException(e.getMessage());
				e.printStackTrace();
			} catch (m e) {
				Log.d("FtpUpload", e.getMessage());
				LogHandler.getInstance().handleException(e.getMessage());
				e.printStackTrace();
			} catch (IllegalStateException e) {
				Log.d("FtpUpload", e.getMessage());
				LogHandler.getInstance().handleException(e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Log.d("FtpUpload", e.getMessage());
				LogHandler.getInstance().handleException(e.getMessage());
				e.printStackTrace();
			}
		}
		// the loop hands on what is already queued, then ends, and with it the thread
		Looper.myLooper().quitSafely();
		Looper.loop();
		super.run();
	}

}
