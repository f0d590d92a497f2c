/*
 * Runs through the activity's handler after DestinationListSendTask stores the server's error text
 * in pageTitle, so pageTitle is read only when this runs.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Shows the activity's pageTitle as a short toast, reaching the activity through
 * DestinationListSendTask's listener.
 */
final class DestinationListErrorRunnable implements Runnable {
	DestinationListErrorRunnable(DestinationListSendTask task) {
		holder = task;
	}

	@Override
	public void run() {
		UiUtil.showShortToast(holder.listener.activity, holder.listener.activity.pageTitle);
	}
	
	final DestinationListSendTask holder;
}
