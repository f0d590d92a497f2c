/*
 * Drives a view's height from an animator: each frame's animated value becomes params.height, and
 * the params are set back on the view so it lays out again at that height.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class LayoutHeightAnimListener implements AnimatorUpdateListener {
	final FavoriteDestinationActivity activity;
	private final ViewGroup.LayoutParams params;
	private final View view;

	LayoutHeightAnimListener(
			FavoriteDestinationActivity activity,
			ViewGroup.LayoutParams params, View view) {
		this.activity = activity;
		this.params = params;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The animator must produce Integer values, or this cast throws on the first frame.
		params.height = (Integer) valueAnimator.getAnimatedValue();
		view.setLayoutParams(params);
	}
}
