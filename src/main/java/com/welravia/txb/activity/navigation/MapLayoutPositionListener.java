/*
 * Runs once, on the first layout pass after it is registered, and then removes itself. A non-zero
 * pendingCount is reduced by the header's bottom edge and the map's scale control is placed 50 px
 * above the result, with tagCount as its x. For example, 1200 minus 150 gives 1050, so the control
 * goes at y 1000. A zero pendingCount just stores the header's bottom edge.
 */
package com.welravia.txb.activity.navigation;

import android.graphics.Point;
import android.view.ViewTreeObserver;

class MapLayoutPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MyNavigationActivity activity;

	MapLayoutPositionListener(MyNavigationActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onGlobalLayout() {

		this.activity.header.getViewTreeObserver()
			.removeGlobalOnLayoutListener(this);

		int height = this.activity.header.getBottom();

		if (this.activity.pendingCount != 0) {

			this.activity.pendingCount -= height;

			this.activity.mapView.setScaleControlPosition(new Point(
				this.activity.tagCount, this.activity.pendingCount - 50));

		} else {

			this.activity.pendingCount = height;

		}

	}

}
