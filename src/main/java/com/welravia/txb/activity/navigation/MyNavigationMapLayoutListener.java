/*
 * Computes the scale control's position once the position button has been laid out. It shares
 * tagCount and pendingCount with the activity and its partner listener. If pendingCount is still
 * zero, the button's bottom is stored there for the partner to use. Otherwise pendingCount is
 * taken as the partner's value and replaced by the difference, and the control is placed 50 px
 * above that.
 */
package com.welravia.txb.activity.navigation;

import android.graphics.Point;
import android.view.ViewTreeObserver;

/**
 * One-shot partner of MapLayoutPositionListener. Whichever listener runs second places the scale
 * control.
 */
class MyNavigationMapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MyNavigationActivity activity;

	MyNavigationMapLayoutListener(MyNavigationActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onGlobalLayout() {

		// Removed first, so the calculation runs only on the first layout pass.
		this.activity.positionButton.getViewTreeObserver()
			.removeGlobalOnLayoutListener(this);

		int height = this.activity.positionButton.getBottom();

		// The control's x is 5 px right of the position button.
		this.activity.tagCount = this.activity.positionButton.getRight() + 5;

		// Whichever layout finishes second places the scale control
		if (this.activity.pendingCount != 0) {

			// Example: header bottom 120 stored first and button bottom 900 now gives 780, so the
			// control's y is 730.
			this.activity.pendingCount = height - this.activity.pendingCount;

			this.activity.mapView.setScaleControlPosition(new Point(
				this.activity.tagCount, this.activity.pendingCount - 50));

		} else {

			this.activity.pendingCount = height;

		}

	}

}
