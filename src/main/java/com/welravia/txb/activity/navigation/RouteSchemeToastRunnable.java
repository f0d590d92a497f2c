package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

/**
 * Shows the activity's pageTitle as a short toast, reaching the activity through AddFavoriteTask's
 * adapter.
 */
final class RouteSchemeToastRunnable implements Runnable {
	RouteSchemeToastRunnable(AddFavoriteTask addfavoritetask) {
		holder = addfavoritetask;
	}

	@Override
	public void run() {
		UiUtil.showShortToast(holder.adapter.activity, holder.adapter.activity.pageTitle);
	}
	
	final AddFavoriteTask holder;
}
