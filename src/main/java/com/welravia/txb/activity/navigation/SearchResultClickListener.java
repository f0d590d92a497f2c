/*
 * Opens the point-check screen for a tapped search result, passing the result's "title" as the
 * address and poiSearchMode 1.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final NeighborhoodActivity activity;

	SearchResultClickListener(NeighborhoodActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Each adapter item must be a map with a non-null "title"; otherwise toString or the cast
		// throws.
		String address = ((Map<String, Object>) this.activity.gridAdapter.getItem(position)).get("title").toString();

		Intent intent = new Intent(this.activity, PointCheckActivity.class);

		intent.putExtra("poiSearchMode", 1);

		intent.putExtra(PointCheckActivity.addressKey, address);

		this.activity.startActivity(intent);

	}

}
