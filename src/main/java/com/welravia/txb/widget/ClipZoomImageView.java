/*
 * Image view for panning and pinch-zooming a picture behind a centred circle, then cutting out
 * that circle's square as a bitmap. On the first global layout that finds a drawable, it centres
 * the image and sets initScale and the scale limits. Touches go to a GestureDetector, and events
 * it doesn't consume go to a ScaleGestureDetector and the drag code. Each change is posted to
 * scaleMatrix, checkBorderAndCenter pulls the image back over the circle, then setImageMatrix
 * applies it.
 */
package com.welravia.txb.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
	
	/**
	 * minScale and maxScale are static, so all instances share them and each instance's
	 * onGlobalLayout overwrites them.
	 */
	private static float minScale = 2.0f;
	public static float maxScale = 4.0f;
	
	boolean fixedDrag;
	float initScale = 1.0f;
	/**
	 * Stays true until a layout pass finds a drawable; a drawable set after that doesn't re-run
	 * the initial fit.
	 */
	private boolean initialized = true;
	private int lastPointerCount;
	private float lastX;
	private float lastY;
	private boolean canDrag;
	private int touchSlop;
	private final float[] matrixValues = new float[9];
	private int radius;
	private ScaleGestureDetector scaleDetector = null;
	final Matrix scaleMatrix = new Matrix();
	private boolean fixXY = false;
	private GestureDetector mGestureDetector;
	
	public ClipZoomImageView(Context context) {
		this(context,  null);
	}
	
	public ClipZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		this.mGestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
		this.scaleDetector = new ScaleGestureDetector(context, this);
		setOnTouchListener(this);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private boolean isOverTouchSlop(float dx, float dy) {
		return Math.sqrt(dx * dx + dy * dy) >= this.touchSlop;
	}
	
	final void checkBorderAndCenter() {
		float deltaX = 0.0F;
		float deltaY = 0.0F;
		Matrix matrix = this.scaleMatrix;
		RectF rectF = getMatrixRectF();
		int width = getWidth();
		int height = getHeight();
		// An axis is clamped only when the image spans at least the circle's diameter, with 0.01
		// of slack for float error. A gap on one side is closed by shifting that edge onto the
		// bounding square. If both sides have a gap, the right or bottom check runs last and wins.
		if (rectF.width() + 0.01D >= this.radius * 2) {
			if (rectF.left > width / 2 - this.radius) {
				deltaX = -rectF.left + width / 2 - this.radius;
			}
			if (rectF.right < width / 2 + this.radius) {
				deltaX = width / 2 + this.radius - rectF.right;
			}
		}
		if (rectF.height() + 0.01D >= this.radius * 2)
		{
			if (rectF.top > height / 2 - this.radius) {
				deltaY = -rectF.top + height / 2 - this.radius;
			}
			if (rectF.bottom < height / 2 + this.radius) {
				deltaY = height / 2 + this.radius - rectF.bottom;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}
	
	private RectF getMatrixRectF() {
		Drawable drawable = getDrawable();
		Matrix matrix = this.scaleMatrix;
		RectF rectF = new RectF();
		if (drawable != null) {
			rectF.set(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			matrix.mapRect(rectF);
		}
		return rectF;
	}
	
	/**
	 * Fit-inside scale. For example, a 2000x1000 image in a 1000x1000 view is at least as large on
	 * both axes, giving min(0.5, 1.0) = 0.5. When one side is smaller and the other larger, only
	 * the larger side is fitted.
	 */
	public float calculateScale(int width, int height)
	{
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		float scale = 1.0f;
		if ((height < viewHeight) && (width > viewWidth)) {
			scale = 1.0F * viewWidth / width;
		} else if ((width < viewWidth) && (height > viewHeight)) {
			scale = 1.0F * viewHeight / height;
		}
		if ((width < viewWidth) && (height < viewHeight)) {
			scale = Math.min(1.0F * viewWidth / width, 1.0F * viewHeight / height);
		}
		if ((width >= viewWidth) && (height >= viewHeight)){
			scale = Math.min(1.0F * viewWidth / width, 1.0F * viewHeight / height);
		}
		return scale;
	}
	
	public Bitmap clip() {
		// Renders the view with its current matrix into an offscreen bitmap, then crops the
		// circle's bounding square, 2 * radius on a side.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
		draw(new Canvas(bitmap));
		return Bitmap.createBitmap(bitmap, getWidth() / 2 - this.radius, getHeight() / 2 - this.radius, this.radius * 2, this.radius * 2);
	}
	
	public final float getScale() {
		this.scaleMatrix.getValues(this.matrixValues);
		// The matrix only ever gets uniform scales and translations, so the x scale is the zoom
		// level.
		return this.matrixValues[Matrix.MSCALE_X];
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!this.mGestureDetector.onTouchEvent(event)) {
			this.scaleDetector.onTouchEvent(event);
			float totalX = 0.0f;
			float totalY = 0.0f;
			int pointerNum = event.getPointerCount();
			for (int i = 0; i < pointerNum; i++) {
				totalX += event.getX(i);
				totalY += event.getY(i);
			}
			
			float pointX = totalX / pointerNum;
			float pointY = totalY / pointerNum;
			// A change in finger count moves the anchor to the new centroid, so adding or lifting
			// a finger doesn't make the image jump, and dragging must pass the touch slop again.
			if (pointerNum != this.lastPointerCount) {
				this.canDrag = false;
				this.lastX = pointX;
				this.lastY = pointY;
			}
			
			this.lastPointerCount = pointerNum;
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					float dx = pointX - this.lastX;
					float dy = pointY - this.lastY;
					if (!canDrag) {
						this.canDrag = isOverTouchSlop(dx, dy);
					}
					
					if ((this.canDrag) && (getDrawable() != null)) {
						RectF rectF = getMatrixRectF();
						// An axis on which the image is no larger than the circle is locked, since
						// moving it would uncover part of the circle.
						if (rectF.width() <= this.radius * 2) {
							dx = 0.0f;
						}
						if (rectF.height() <= this.radius * 2) {
							dy = 0.0f;
						}
						this.scaleMatrix.postTranslate(dx, dy);
						checkBorderAndCenter();
						setImageMatrix(this.scaleMatrix);
					}
					
					this.lastX = pointX;
					this.lastY = pointY;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					this.lastPointerCount = 0;
					break;
			}
		}
		return true;
	}

	public void setFixXY(boolean fixXY) {
		this.fixXY = fixXY;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	
	@Override
	public void onGlobalLayout() {
		if (this.initialized) {
			Drawable drawable = getDrawable();
			if (drawable == null) {
				return;
			}
			float scale = 1.0f;
			int width = getWidth();
			int height = getHeight();
			int drawableWidth = drawable.getIntrinsicWidth();
			int drawableHeight = drawable.getIntrinsicHeight();
			// minScale makes the image's short side equal the circle's diameter. For example,
			// radius 300 and a 400x900 image give 600 / 400 = 1.5, which is also the start scale.
			// An image at least that size on both sides starts at 1.
			if ((drawableWidth < this.radius * 2) && (drawableHeight > this.radius * 2)) {
				minScale = this.radius * 2.0f / drawableWidth;
				scale = minScale;
			}
			if ((drawableHeight < this.radius * 2) && (drawableWidth > this.radius * 2)) {
				minScale = this.radius * 2.0f / drawableHeight;
				scale = minScale;
			}
			if ((drawableWidth < this.radius * 2) && (drawableHeight < this.radius * 2)) {
				minScale = Math.max(this.radius * 2.0f / drawableWidth, this.radius * 2.0f / drawableHeight);
				scale = minScale;
			}
			if ((drawableWidth >= this.radius * 2) && (drawableHeight >= this.radius * 2)) {
				scale = 1.0f;
				minScale = Math.max(this.radius * 2.0f / drawableWidth, this.radius * 2.0f / drawableHeight);
			}
			if (this.fixXY) {
				this.initScale = calculateScale(drawableWidth, drawableHeight);
			} else {
				this.initScale = scale;
			}
			maxScale = this.initScale * 4.0f;
			// Centres with integer division, then scales about the view's centre, so the image
			// stays centred at initScale.
			this.scaleMatrix.postTranslate((width - drawableWidth) / 2, (height - drawableHeight) / 2);
			this.scaleMatrix.postScale(this.initScale, this.initScale, getWidth() / 2, getHeight() / 2);
			setImageMatrix(this.scaleMatrix);
			this.initialized = false;
		}
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float scaleFactor = detector.getScaleFactor();
		if ((getDrawable() != null) 
			&& (((scale < maxScale) && (scaleFactor > 1.0f)) 
			|| ((scale > minScale) && (scaleFactor < 1.0f)))) {
			// Clamps the factor so the new scale stays within minScale and maxScale. For example,
			// scale 3.8 with maxScale 4 turns a factor of 1.1 into 4 / 3.8 ≈ 1.05.
			if ((scaleFactor * scale) < minScale) {
				scaleFactor = minScale / scale;
			}
			if ((scaleFactor * scale) > maxScale) {
				scaleFactor = maxScale / scale;
			}
			this.scaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
			checkBorderAndCenter();
			setImageMatrix(this.scaleMatrix);
		}
		
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		
	}
}
