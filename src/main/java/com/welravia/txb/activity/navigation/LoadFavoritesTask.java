/*
 * Loads the user's favorites from the server and makes them the activity's tags. On a zero status
 * it rebuilds FavoriteStore from that list and posts FavoritesSuccessRunnable. Any other status
 * puts the error in pendingText and posts FavoritesEmptyRunnable, which falls back to the local
 * store.
 */
package com.welravia.txb.activity.navigation;

import org.json.JSONException;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.FavoritesResponse;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.UiUtil;

class LoadFavoritesTask implements Runnable {

	final MyNavigationActivity activity;

	LoadFavoritesTask(MyNavigationActivity activity) {

		this.activity = activity;

	}

	@Override
	public void run() {

		try {

			String rawData = this.activity.serviceHelper
				.getFavorites(LoginPrefs.getUserId());

			FavoritesResponse response = new FavoritesResponse(rawData);

			if (response.getStatusCode() == 0) {

				this.activity.tags = response.getFavorites();

				// The local store is emptied before re-inserting, so it ends up holding exactly
				// the server's list, with no leftovers from earlier loads.
				FavoriteStore.deleteAll();

				for (int i = 0; i < this.activity.tags.size(); i++) {

					RoadPoint roadPoint = this.activity.tags.get(i);

					// Each row is keyed as district plus "&" plus name, and also holds the point's
					// lat and lng and the full JSON of the point.
					FavoriteStore.insertFavorite(roadPoint.getId(),
						roadPoint.getDistrict() + "&"
							+ roadPoint.getName(), roadPoint.getPoint()
							.getDouble("lat"),
						roadPoint.getPoint().getDouble("lng"),
						roadPoint.toJsonString());

				}

				this.activity.handler.post(new FavoritesSuccessRunnable(
					this));

			} else {

				this.activity.pendingText = response.getErrorMessage();

				this.activity.handler.post(new FavoritesEmptyRunnable(this));

			}

		} catch (JSONException e) {

			// On a JSONException the progress dialog is closed and the message logged, but no
			// runnable is posted.
			e.printStackTrace();

			UiUtil.dismissProgress(this.activity.progressDialog);

			LogUtil.log(e.getMessage());

		}

	}

}
