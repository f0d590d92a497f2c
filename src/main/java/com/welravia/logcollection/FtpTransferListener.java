/*
 * Turns k callbacks into Messages for the Handler given at construction, with what set to 0 for
 * started, 1 for transferred, 2 for completed, 3 for aborted and 4 for failed. It counts
 * transferred calls per file and in total, and counts completed files. Aborted and failed set a
 * flag that makes later transferred calls go to the client's b(false) instead of reporting
 * progress.
 */
package com.welravia.logcollection;

import a.a.a.b_2;
import a.a.a.k;
import a.a.a.n;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

final class FtpTransferListener implements k {
	private boolean aborted;
	private b_2 client;
	private final Handler handler;
	/**
	 * Counts transferred calls since construction and is never reset; it is sent as obj with what
	 * 1.
	 */
	private int totalTransferred = 0;
	/**
	 * Counts transferred calls since the last completed call, which resets it to 0.
	 */
	private int fileProgress = 0;
	/**
	 * Counts completed files; started sends fileIndex+1, so the first file is reported as 1 and,
	 * after two completions, the next as 3.
	 */
	private int fileIndex = 0;

	FtpTransferListener(Handler handler) {
		this.handler = handler;
	}
	
	public final int getFileProgress() {
		return fileProgress;
	}

	/**
	 * Must be set before a transferred call arrives while aborted is set, because that path calls
	 * b(false) on it.
	 */
	public final void setClient(b_2 client) {
		this.client = client;
	}

	@Override
	public final void aborted() {
		this.aborted = true;
		Message message = new Message();
		message.what = 3;
		message.obj = null;
		this.handler.sendMessage(message);
	}

	@Override
	public final void completed() {
		this.fileProgress = 0;
		this.fileIndex++;
		Message message = new Message();
		message.what = 2;
		message.obj = this.fileIndex;
		this.handler.sendMessage(message);
	}

	@Override
	public final void failed() {
		this.aborted = true;
		Message message = new Message();
		message.what = 4;
		message.obj = null;
		this.handler.sendMessage(message);
	}

	@Override
	public final void started() {
		// Clearing the flag here lets a new start report progress again.
		this.aborted = false;
		Message message = new Message();
		message.what = 0;
		message.obj = this.fileIndex+1;
		this.handler.sendMessage(message);
	}

	@Override
	public final void transferred(int length) {
		if (!this.aborted) {
			this.fileProgress++;
			this.totalTransferred++;
			Message message = new Message();
			message.what = 1;
			message.obj = this.totalTransferred;
			this.handler.sendMessage(message);
		} else {
			try {
				this.client.b(false);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (n e) {
				e.printStackTrace();
			}
		}
	}

	public final int getFileIndex() {
		return fileIndex;
	}

	public final boolean isAborted() {
		return aborted;
	}

}
