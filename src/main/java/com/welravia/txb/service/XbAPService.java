package com.welravia.txb.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when the phone is on the box's Wi-Fi: fetches the box session token in the background,
 * so the requests to the box carry it, then stops.
 */
public class XbAPService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new SessionTokenTask(this)).start();
		return START_NOT_STICKY;
	}
}
