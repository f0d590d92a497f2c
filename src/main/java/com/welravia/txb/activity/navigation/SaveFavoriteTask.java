/*
 * Sends an edited favorite to the server and, on success, updates both the screen's list and
 * FavoriteStore at the given position. Results reach the UI only through runnables posted to
 * activity.handler: success, an error toast using currentTag, or just closing the progress dialog
 * when an exception is thrown.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.model.FavoriteIdResponse;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.data.LoginPrefs;

import org.json.JSONObject;

class SaveFavoriteTask implements Runnable {

	final FavoriteDestinationActivity activity;

	private final JSONObject object;

	private final int position;

	SaveFavoriteTask(FavoriteDestinationActivity activity, JSONObject object,
			int position) {

		this.activity = activity;

		this.object = object;

		this.position = position;

	}

	@Override
	public void run() {

		try {

			FavoriteIdResponse response = this.activity.store.updateFavorite(
				LoginPrefs.getUserId(), this.object);

			if (response.getStatusCode() == 0) {

				// hasChanged is set on every success, even when the local list isn't touched.
				this.activity.hasChanged = true;

				// A position outside the current list leaves both the list and the local store
				// unchanged, although the server already saved the favorite.
				if (this.activity.favorites != null
					&& this.activity.favorites.size() > this.position) {

					// The RoadPoint is built from the object as it was sent, so its id is whatever
					// that object already held.
					RoadPoint roadPoint = new RoadPoint(this.object);

					this.activity.favorites.set(this.position, roadPoint);

					FavoriteStore.updateFavorite(roadPoint.getId(),
						roadPoint.getDistrict() + "&" + roadPoint.getName(),
						roadPoint.getPoint().getDouble("lat"),
						roadPoint.getPoint().getDouble("lng"),
						roadPoint.toJsonString());

				}

				this.activity.handler.post(new SaveFavoriteSuccessRunnable(this));

			} else {

				// currentTag carries the error text to ShowErrorRunnable.
				this.activity.currentTag = response.getErrorMessage();

				this.activity.handler.post(new ShowErrorRunnable(this));

			}

		} catch (Exception e) {

			e.printStackTrace();

			this.activity.handler.post(new DismissProgressRunnable(this));

		}

	}

}
