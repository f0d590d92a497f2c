/*
 * Toggles the zoom of a ClipZoomImageView on double tap, animating around the tapped point with
 * ZoomAnimator.
 */
package com.welravia.txb.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ClipZoomImageView imageView;

	ZoomGestureListener(ClipZoomImageView view) {
        super();
        imageView = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Taps are ignored while fixedDrag is set; ZoomAnimator clears it when it finishes.
		if (!imageView.fixedDrag) {
            float x = e.getX();
            float y = e.getY();
            // Within 0.01 of initScale counts as not zoomed, so the tap zooms to twice initScale.
            // Any other scale returns to initScale.
            if (Math.abs(imageView.getScale() - imageView.initScale) < 0.01f) {
				// 放大
                imageView.postDelayed(new ZoomAnimator(imageView, imageView.initScale * 2.0f, x, y),
                        16);
                imageView.fixedDrag = true;
			} else {
				// 还原
                imageView.postDelayed(new ZoomAnimator(imageView, imageView.initScale, x, y), 16);
                imageView.fixedDrag = true;
			}
		}
		return true;
	}
}
