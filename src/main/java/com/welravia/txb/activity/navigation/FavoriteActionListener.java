package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.widget.OnViewClickListener;

/**
 * The position indexes activity.favorites. The delete button deletes that favorite, and the edit
 * button opens the dialog and rebuilds the list. Other views are ignored.
 */
class FavoriteActionListener implements OnViewClickListener {
	final FavoriteDestinationActivity activity;

	FavoriteActionListener(FavoriteDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, int position) {
		if (v.getId() == R.id.saved_item_location) {
			activity.deleteFavorite(
					((RoadPoint) activity.favorites.get(position)).getId(),
					position);
		} else if (v.getId() == R.id.saved_item_time) {
			activity.showEditDialog(v, position);
			activity.initList();
		}
	}
}
