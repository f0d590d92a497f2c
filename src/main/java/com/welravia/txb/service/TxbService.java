package com.welravia.txb.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background upkeep while the app runs: sends the keep-alive request at a fixed interval until the
 * service is destroyed.
 */
public class TxbService extends Service {
	static final long keepAliveInterval = 60 * 1000;
	volatile boolean running = false;
	private Thread keepAliveThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (keepAliveThread == null) {
			running = true;
			keepAliveThread = new Thread(new KeepAliveTask(this));
			keepAliveThread.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		if (keepAliveThread != null) {
			keepAliveThread.interrupt();
		}
		super.onDestroy();
	}
}
