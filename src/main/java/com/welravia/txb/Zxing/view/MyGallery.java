/*
 * Routes touches two ways. MyGalleryTouchListener is the view's touch listener, and events that
 * reach onTouchEvent go first to a GestureDetector driving MyGalleryDoubleTapListener, then to
 * Gallery. onSingleTapUp is swallowed, and onSingleTapConfirmed, called from the double-tap
 * listener, runs Gallery's own tap handling once a tap is known to be single.
 */
package com.welravia.txb.Zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 大图浏览的Gallery: pinch zoom through MyGalleryTouchListener and double-tap zoom through
 * MyGalleryDoubleTapListener, both acting on the zoom image of the selected item; an item click
 * comes from a single tap that is not part of a double tap.
 */
public class MyGallery extends Gallery {

	/**
	 * The zoom image the listeners last acted on.
	 */
	MyImageView imageView;

	private final GestureDetector doubleTapDetector;

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new MyGalleryTouchListener(this));
		doubleTapDetector = new GestureDetector(context, new MyGalleryDoubleTapListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		doubleTapDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/**
	 * The gallery's own tap would click the item on each tap of a double tap; the click waits for
	 * MyGalleryDoubleTapListener to confirm a single tap instead.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	/**
	 * Package-private, so the double-tap listener can reach Gallery's tap handling past the
	 * override above.
	 */
	boolean onSingleTapConfirmed(MotionEvent e) {
		return super.onSingleTapUp(e);
	}
}
