/*
 * Worker loop that takes tasks from DownloadService.taskQueue in order, waits on the shared lock
 * while the queue is empty, and runs download for each task until stopped is set.
 */
package com.welravia.txb.service;

class DownloadThread extends Thread {
	boolean stopped;
	
	@Override
	public void run() {
		while (true) {
			if (stopped) {
				return;
			}
			DownloadService.currentTask = null;
			synchronized (DownloadService.lock) {
				if (DownloadService.taskQueue.isEmpty()) {
					try {
						DownloadService.lock.wait();
					} catch (Exception e) {
					}
				} else {
					DownloadService.currentTask = (DownloadTask) DownloadService.taskQueue
							.remove(0);
				}
			}
			DownloadService.download(DownloadService.currentTask);
		}
	}
}
