/*
 * Background job that fetches this device's mblog stats and stores total as totalCount and unread
 * as offset on the activity. It then posts a refresh to the UI handler, marks everything read when
 * off the configured SSID, and starts a download stamped with the current time.
 */
package com.welravia.txb.activity.xb;

import java.util.Date;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.VideoStatsResponse;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.NetworkUtils;

class LoadDataRunnable implements Runnable {
	final TxbFirstLineMessage activity;

	LoadDataRunnable(TxbFirstLineMessage a) {
		activity = a;
	}

	@Override
	public void run() {
		VideoStatsResponse response = activity.shareService
				.getMblogStats(LoginPrefs.getDeviceId());

		activity.totalCount = response.getStats().getTotal();
		activity.offset = response.getStats().getUnread();

		activity.handler.post(new RefreshTask(this));

		// Mblogs are marked read only when not connected to the configured SSID.
		if (!NetworkUtils.isConnectedTo(activity,
				LoginPrefs.getSsid())) {
			activity.markAllRead();
		}

		activity.startDownload(DateUtils.format(new Date()));
	}
}
