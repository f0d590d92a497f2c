/*
 * Installs its gesture handling at construction. DetialGalleryTouchListener is the view's touch
 * listener, and every event that listener does not consume reaches onTouchEvent, where it feeds
 * the double-tap detector before the gallery's own handling. viewWidth and viewHeight are
 * refreshed on every size change, so they stay 0 until the first layout.
 */
package com.welravia.txb.Zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery whose items are MyImageViews themselves: pinch zoom through DetialGalleryTouchListener,
 * double-tap zoom through DetialGalleryDoubleTapListener, centred on its own size.
 */
public class DetialGallery extends Gallery {

	/**
	 * The image the listeners last acted on.
	 */
	MyImageView imageView;
	int viewWidth;
	int viewHeight;

	private final GestureDetector doubleTapDetector;

	public DetialGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new DetialGalleryTouchListener(this));
		doubleTapDetector = new GestureDetector(context, new DetialGalleryDoubleTapListener(this));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		doubleTapDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
