package com.welravia.txb.service;

/**
 * A queued download: target path, source URL, and the cancel flag that download checks.
 */
public class DownloadTask {
	public String localPath;
	public String url;
	public boolean cancelled;
}
