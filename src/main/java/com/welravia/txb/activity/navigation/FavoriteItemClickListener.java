/*
 * Opens PointSearchActivity for the tapped favorite. It passes pageCode 1, which makes that screen
 * show its point info bar and read the passed id and tag, and uses request code 1 so the
 * hasDoCollect result set on back can come back here.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welravia.txb.model.RoadPoint;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteDestinationActivity activity;

	FavoriteItemClickListener(
			FavoriteDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(activity, PointSearchActivity.class);
		intent.putExtra("pageCode", 1);
		// The favorite is read twice by position, for its id and then its tag, so the list must
		// not change between the two reads.
		intent.putExtra("id", ((RoadPoint) activity.favorites
				.get(position)).getId());
		intent.putExtra("tag", ((RoadPoint) activity.favorites
				.get(position)).getTag());
		activity.startActivityForResult(intent, 1);
	}

}
