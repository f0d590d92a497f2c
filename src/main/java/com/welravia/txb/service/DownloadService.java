/*
 * Downloads files one at a time. startDownload sends an intent, onStartCommand turns it into a
 * DownloadTask, and enqueueTask adds it to the static taskQueue and wakes DownloadThread through
 * the static lock. The thread runs download for each task, which streams the URL into the local
 * path and reports begin, progress, finish, exist, cancel or error as broadcasts that carry a JSON
 * string under paramsKey. A '.temp' file beside the target marks an unfinished download.
 */
package com.welravia.txb.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welravia.txb.util.FileUtils;
import com.welravia.txb.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadService extends Service {

	public static String paramsKey = "params";
	public static String localPathKey = "localPath";
	public static String urlKey = "url";
	public static String progressKey = "progress";
	public static String messageKey = "message";
	public static String cancelKey = "cancel";

	public static String downloadBeginAction = "download_service_download_begin";
	public static String downloadFinishAction = "download_service_download_finish";
	public static String downloadProgressAction = "download_service_download_progress";
	public static String downloadErrorAction = "download_service_download_erroe";
	public static String downloadCancelAction = "download_service_download_cancel";
	public static String downloadExistAction = "download_service_download_exist";

	/**
	 * DownloadThread waits on this when the queue is empty, and enqueueTask notifies it after
	 * adding a task.
	 */
	public static Object lock = new Object();
	/**
	 * Set by the first onStartCommand and cleared in onDestroy; broadcastMessage sends through it.
	 */
	public static DownloadService instance = null;
	public static ArrayList taskQueue;
	
	public DownloadService() {
		super();
		LogUtil.init(TxbApplication.getInstance());
	}
	
	/**
	 * The task DownloadThread is running, or null between tasks; cancel and enqueue requests
	 * compare their local path with it.
	 */
	public static DownloadTask currentTask = null;
	private DownloadThread downloadThread;

	public static void cancelAll() {
		if (currentTask != null) {
			// The running task is only flagged; download checks the flag after each 1 KB chunk and
			// then stops reading.
			currentTask.cancelled = true;
		}
		synchronized (lock) {
			if (taskQueue != null) {
				taskQueue.clear();
			}
		}
	}

	/**
	 * Matches by local path. The running task is flagged; otherwise the first queued task with
	 * that path is flagged and stays in the queue. When the thread reaches it, download reports
	 * begin and then cancel, unless the file already exists.
	 */
	public static void cancelTask(String localPath) {
		if (currentTask != null && currentTask.localPath.equals(localPath)) {
			currentTask.cancelled = true;
		} else {
			if (taskQueue != null && localPath != null) {
				for (int index = 0; index < taskQueue.size(); ++index) {
					if (((DownloadTask) taskQueue.get(index)).localPath
							.equals(localPath)) {
						((DownloadTask) taskQueue.get(index)).cancelled = true;
						break;
					}
				}

			}
		}
	}

	public static void startDownload(String localPath, String url) {
		Intent intent = new Intent(TxbApplication.getInstance(),
				DownloadService.class);
		intent.putExtra(localPathKey, localPath);
		intent.putExtra(urlKey, url);
		TxbApplication.getInstance().startService(intent);
	}

	private static void broadcastMessage(String action, String params) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra(paramsKey, params);
		instance.sendBroadcast(intent);
	}
	
	public static void download(DownloadTask task) {
		try {
			long fileSize = 0;
			if (task != null) {
				JSONObject params = new JSONObject();
				params.put(localPathKey, task.localPath);
				params.put(urlKey, task.url);
				File localFile = new File(task.localPath);
				File tempFile = new File(task.localPath + ".temp");
				// A local file with no '.temp' beside it counts as a finished download, so it is
				// reported as existing at 100 percent without any network access.
				if (localFile.exists() && !tempFile.exists()) {
					params.put(progressKey, 100);
					broadcastMessage(downloadExistAction, params.toString());
				} else {
					FileUtils.makeDirs(localFile.getParent());
					// The marker is created before any bytes arrive. A cancelled or failed run
					// leaves it behind, so the next request for the same path downloads again.
					if (!tempFile.exists()) {
						try {
							tempFile.createNewFile();
						} catch (IOException e1) {
							tempFile.mkdir();
							e1.printStackTrace();
						}
					}
					params.put(progressKey, 0);
					broadcastMessage(downloadBeginAction, params.toString());
					if (task.cancelled) {
						params.put(progressKey, 0);
						broadcastMessage(downloadCancelAction, params.toString());
					} else {
						int lastProgress = 0;
						try{
							URL url = new URL(task.url);
							URLConnection connection = url.openConnection();
							long totalSize = connection.getContentLength();
							InputStream is = connection.getInputStream();
							byte[] data = new byte[1024];
							// Bytes are written from position 0 of the target itself, so a new run
							// writes over any partial content.
							RandomAccessFile raf = new RandomAccessFile(localFile, "rw");
							// a reply without Content-Length gives -1: the file then grows as it is written
							if (totalSize >= 0) {
								raf.setLength(totalSize);
							}
							int len = 0;
							int progress = 0;
							while ((len = is.read(data)) != -1) {
								raf.write(data, 0, len);
								fileSize += len;
								// Example: 51200 of 102400 bytes gives 0.5 × 100 = 50. A progress
								// broadcast goes out only when the value has risen by at least one
								// point since the last one sent.
								progress = (int) ((float) fileSize / totalSize * 100);
								if (progress - lastProgress >= 1) {
									lastProgress = progress;
									params.put(progressKey, progress);
									broadcastMessage(downloadProgressAction, params.toString());
								}
								if (task.cancelled) {
									broadcastMessage(downloadCancelAction, params.toString());
									break;
								}
							}
							raf.close();
							is.close();
							// The marker is deleted only on completion, so a later request for the
							// same path gets an exist broadcast.
							if (!task.cancelled) {
								tempFile.delete();
								params.put(progressKey, 100);
								broadcastMessage(downloadFinishAction, params.toString());
							}							
						}catch (Exception e) {
							// Any failure, such as a malformed URL or an I/O error, is reported
							// with the last progress sent and the exception message, and the
							// marker is kept.
							params.put(progressKey, lastProgress);
							params.put(messageKey, "Exception:" + e.getMessage());
							broadcastMessage(downloadErrorAction, params.toString());
						}
					}					
				}
			}
		} catch (JSONException e) {

		}
	}

	public void enqueueTask(DownloadTask downloadTask) {
		// A request is dropped when its local path equals the running task's or a queued task's,
		// so each target is in flight at most once. The URL is not compared.
		if (currentTask != null && currentTask.localPath.equals(downloadTask.localPath)) {
			LogUtil.log("当前正在下载相同文件:" + downloadTask.localPath);
		} else {
			for (int index = 0; index < (taskQueue.size()); ++index) {
				if (((DownloadTask) taskQueue.get(index)).localPath.equals(downloadTask.localPath)) {
					LogUtil.log("已存在相同任务:" + downloadTask.localPath);
					return;
				}
			}
			taskQueue.add(downloadTask);
			LogUtil.log("新增下载任务:" + downloadTask.localPath);
			// notify must be called while holding lock. The thread checks for an empty queue
			// before it waits, so it picks up a task added just before.
			synchronized (lock) {
				lock.notify();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** Ends the download thread (it checks stopped on each turn) and lets the next service be the instance. */
	@Override
	public void onDestroy() {
		downloadThread.stopped = true;
		downloadThread.interrupt();
		instance = null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (instance == null) {
			instance = this;
		}
		if (taskQueue == null) {
			taskQueue = new ArrayList();
		}
		if (downloadThread == null) {
			downloadThread = new DownloadThread();
			downloadThread.start();
		}
		if (intent != null) {
			// An intent without a local path, or one with cancelKey set, still starts the service
			// and its thread but adds no task.
			if (intent.getStringExtra(localPathKey) == null) {
				return super.onStartCommand(intent, flags, startId);
			}
			if (intent.getBooleanExtra(cancelKey, false)) {
				return super.onStartCommand(intent, flags, startId);
			}
			DownloadTask downloadFileTask = new DownloadTask();
			downloadFileTask.localPath = intent.getStringExtra(localPathKey);
			downloadFileTask.url = intent.getStringExtra(urlKey);
			LogUtil.log("DownloadFileTask:" + downloadFileTask.url);
			enqueueTask(downloadFileTask);
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
