/*
 * Handles taps from a tap-callback widget on the point search screen. Only the
 * action_dialog_second view sends a destination, picked from the activity's results by the Integer
 * in the view's tag, and any other view id is ignored.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.widget.TapCallback;

final class PointSearchItemClickListener implements TapCallback {
	PointSearchItemClickListener(PointSearchActivity pointsearchactivity) {
		activity = pointsearchactivity;
	}

	@Override
	public void onTap(View view) {
		switch (view.getId()) {
		case R.id.action_dialog_second:{
			activity.sendDestination((RoadPointDetail)activity.results.get((Integer)view.getTag()));
		}default:
			break;
		}
	}

	final PointSearchActivity activity;
}
