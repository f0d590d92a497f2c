/*
 * Deletes one favorite by the id in its JSON, first with store.deleteFavorites for the logged-in
 * user and then with FavoriteStore.deleteFavorite. The outcome is posted to the activity's
 * handler. itemIndex goes only to UnfavoriteSuccessRunnable. Every failure, whether thrown or
 * returned as a non-zero status, posts UnfavoriteFailureRunnable.
 */
package com.welravia.txb.activity.navigation;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.util.LogUtil;

/**
 * Runs off the UI thread: removes the favorite on the server, then locally, and posts the outcome
 * to the UI thread.
 */
class UnfavoriteRunnable implements Runnable {
	UnfavoriteRunnable(FavoriteClickListener favoriteclicklistener, JSONObject jsonobj,
			int index) {
		owner = favoriteclicklistener;
		destination = jsonobj;
		itemIndex = index;
	}

	@Override
	public void run() {
		try {
			String response = owner.activity.store.deleteFavorites(
					LoginPrefs.getUserId(), destination.getString("id"));
			ApiResponse apiResponse = new ApiResponse(response);
			if (apiResponse.getStatusCode() == 0) {
				// The local delete and hasDoCollect happen only after the server returns status
				// code 0.
				owner.activity.hasDoCollect = true;
				// Only the id is passed here. null and two zero coordinates fill the other
				// parameters.
				FavoriteStore.deleteFavorite(destination.getString("id"), null,
						0.0, 0.0);
				owner.activity.handler.post(new UnfavoriteSuccessRunnable(this,
						itemIndex));
			} else {
				owner.activity.handler.post(new UnfavoriteFailureRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log(e.getMessage());
			owner.activity.handler.post(new UnfavoriteFailureRunnable(this));
		}
	}

	final FavoriteClickListener owner;
	private final JSONObject destination;
	private final int itemIndex;
}
