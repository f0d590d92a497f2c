/*
 * Animates the image's zoom toward a target scale around a focus point. Each run multiplies the
 * scale by a fixed step, 1.07 when growing or 0.93 when shrinking, and reposts itself every 16 ms.
 * The direction is chosen once in the constructor.
 */
package com.welravia.txb.widget;

class ZoomAnimator implements Runnable
{
	final ClipZoomImageView imageView;
	private float targetScale;
	private float focusX;
	private float focusY;
	private float scaleStep;

	public ZoomAnimator(ClipZoomImageView view, float targetScale, float centerX, float centerY) {
        imageView = view;
		this.targetScale = targetScale;
		this.focusX = centerX;
		this.focusY = centerY;

        if (imageView.getScale() < this.targetScale) {
			scaleStep = 1.07F;
        } else {
			scaleStep = 0.93F;
        }
	}

	@Override
	public void run() {
        imageView.scaleMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
        imageView.checkBorderAndCenter();
        imageView.setImageMatrix(imageView.scaleMatrix);
		final float scale = imageView.getScale();
		// Once the scale passes the target, a final factor snaps it exactly. For example, from 1.0
		// to 2.0, eleven steps reach about 2.105, and the factor 2/2.105 brings it back to 2.
		// Clearing fixedDrag allows the next double tap.
		if (scaleStep > 1.0F && scale < targetScale ||
				scaleStep < 1.0F && targetScale < scale) {
            imageView.postDelayed(this, 16);
		} else {
            // Snap exactly to the target scale
            float factor = targetScale / scale;
            imageView.scaleMatrix.postScale(factor, factor, focusX, focusY);
            imageView.checkBorderAndCenter();
            imageView.setImageMatrix(imageView.scaleMatrix);
            imageView.fixedDrag = false;
		}
	}
}
