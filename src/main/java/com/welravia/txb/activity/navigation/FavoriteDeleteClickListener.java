/*
 * Deletes the favorite at the position fixed at construction, using its id from
 * activity.favorites, then dismisses the activity's popup window and sets the popupWindow field to
 * null.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.model.RoadPoint;

class FavoriteDeleteClickListener implements View.OnClickListener {
	final FavoriteDestinationActivity activity;
	/**
	 * Row index in activity.favorites, captured when the popup was built for that row.
	 */
	private final int position;

	FavoriteDeleteClickListener(FavoriteDestinationActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		activity.deleteFavorite(((RoadPoint) activity.favorites
				.get(position)).getId(), position);
		activity.popupWindow.dismiss();
		activity.popupWindow = null;
	}
}
