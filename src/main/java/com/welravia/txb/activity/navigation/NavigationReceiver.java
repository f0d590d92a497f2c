/*
 * Broadcast receiver bound to one MyNavigationActivity. Every intent it receives calls
 * loadFavorites on that activity.
 */
package com.welravia.txb.activity.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for "com.welravia.txb.broadcast.MyNavigationActivity", which the search, check and
 * favorites screens send after favorites changed; reloads the saved-place row.
 */
public class NavigationReceiver extends BroadcastReceiver {
	final MyNavigationActivity activity;

	public NavigationReceiver(MyNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's action and extras are not inspected, so each delivery causes a reload.
		this.activity.loadFavorites();
	}
}
