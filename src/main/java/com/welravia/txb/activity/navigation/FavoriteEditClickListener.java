/*
 * Opens the edit dialog for the favorite at the position captured at construction, then dismisses
 * the activity's popup window and sets its popupWindow field to null.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

class FavoriteEditClickListener implements View.OnClickListener {
	final FavoriteDestinationActivity activity;
	private final int position;

	FavoriteEditClickListener(
			FavoriteDestinationActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.showEditDialog(v, position);
		activity.popupWindow.dismiss();
		activity.popupWindow = null;
	}
}
