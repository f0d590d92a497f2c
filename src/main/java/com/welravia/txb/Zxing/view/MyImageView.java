/*
 * Every placement change goes through matrix and is pushed with setImageMatrix: zoomTo scales it
 * about a point, translate shifts it, and fitImage resets it. The image's width and height must be
 * supplied through setImageWidth and setImageHeight, because fitting and getScaleRate read those
 * fields rather than the bitmap. Scaling is always uniform, so the x scale that getScale reads
 * also gives the y scale.
 */
package com.welravia.txb.Zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片: an image drawn through matrix, which holds its whole placement (scale and offset).
 * A new bitmap, or a new size of the view, lays the image out at getScaleRate, centred.
 */
public class MyImageView extends ImageView {

	/**
	 * Scale and offset of the image in the view; getScale reads its x scale.
	 */
	Matrix matrix = new Matrix();
	/**
	 * Runs ScaleAnimator and TranslateAnimator frames.
	 */
	Handler handler = new Handler();
	/**
	 * The vertical offset a TranslateAnimator has applied so far.
	 */
	float lastTranslateY;

	private int imageWidth;
	private int imageHeight;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageWidth(int width) {
		imageWidth = width;
	}

	public void setImageHeight(int height) {
		imageHeight = height;
	}

	/**
	 * The scale at which the whole image just fits the view, e.g. 1280x720 in 480x800 gives 0.375.
	 * 1 while either size is not known yet.
	 */
	public float getScaleRate() {
		if (imageWidth <= 0 || imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
			return 1f;
		}
		return Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
	}

	public float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Scales the image to scale, keeping the point (centerX, centerY) of the view in place.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		// A relative factor: with the current scale 0.375 and a target of 0.75 it is 2, so
		// postScale doubles the present scale and the point (centerX, centerY) stays put on
		// screen.
		float factor = scale / getScale();
		matrix.postScale(factor, factor, centerX, centerY);
		setImageMatrix(matrix);
	}

	/**
	 * Zooms from the current scale to scale in even steps over durationMs milliseconds.
	 */
	public void animateZoomTo(float scale, float centerX, float centerY, float durationMs) {
		float startScale = getScale();
		// A linear rate in scale per millisecond. For example, 0.375 to 1.5 over 300 ms gives
		// 0.00375 per ms. ScaleAnimator receives it together with the start time and start scale,
		// and runs on handler.
		float perMs = (scale - startScale) / durationMs;
		handler.post(new ScaleAnimator(this, durationMs, System.currentTimeMillis(), startScale, perMs,
				centerX, centerY));
	}

	public void translate(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// fitImage reads imageWidth and imageHeight, so they should be set before the bitmap for
		// the fit to match it.
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Puts the image at getScaleRate in the middle of the view.
	 */
	private void fitImage() {
		float rate = getScaleRate();
		matrix.reset();
		matrix.postScale(rate, rate);
		// These offsets centre the scaled image. At 0.375, a 1280x720 image is 480x270, so in a
		// 480x800 view it moves by (0, 265).
		matrix.postTranslate((getWidth() - imageWidth * rate) / 2, (getHeight() - imageHeight * rate) / 2);
		// A fresh layout carries no animated vertical shift, so the recorded offset starts again
		// from zero.
		lastTranslateY = 0;
		setImageMatrix(matrix);
	}
}
