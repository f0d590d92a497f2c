/*
 * Shows the activity's popup for the long-pressed row and returns true, which consumes the long
 * press so no ordinary item click follows it.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;
import android.widget.AdapterView;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FavoriteDestinationActivity activity;

	FavoriteItemLongClickListener(
			FavoriteDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.showPopup(view, position);
		return true;
	}

}
