package com.welravia.txb.activity.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.c.a.an;
import com.c.a.au;

class LayoutHeightAnimListener implements au {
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
	public void a(an valueAnimator) {
		// Calling setLayoutParams again is what makes the view lay out with the new height.
		// Changing the field alone does not.
		params.height = (Integer) valueAnimator.k();
		view.setLayoutParams(params);
	}
}
