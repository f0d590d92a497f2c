package com.welravia.txb.Zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.welravia.txb.R;
import com.welravia.txb.Zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the corners of the viewfinder
 * rectangle and the shading outside it, as well as a cross in its middle and the result points.
 * 
 */
public final class ViewfinderView extends View {

	/**
	 * Alpha ramp stepped once per drawn frame; at the 100 ms redraw interval below, the 8 steps
	 * repeat every 800 ms.
	 */
	private static final int[] pulseAlphas  = { 0, 64, 128, 192, 255, 192, 128, 64 };
	private Bitmap resultBitmap;
	private final Paint maskPaint = new Paint();
	private final int maskColor;


	private final int resultColor;

	
	private final int frameColor;
	private final Paint cornerPaint = new Paint();
	private final int laserColor;
	
	/**
	 * Always within 0..7, because it is advanced modulo pulseAlphas.length.
	 */
	private int pulseIndex;

	private final int pointColor;

	/**
	 * Filled by addPossibleResult between frames, then swapped out and replaced with a fresh set
	 * in onDraw.
	 */
	private Collection possibleResults;
	/**
	 * The set drawn in the previous frame, shown faded for one more frame; null once a frame
	 * arrives with no new points.
	 */
	private Collection lastResults;

	
	/**
	 * Draws L-shaped brackets 15 px outside the frame. For example, the top-left vertical bar
	 * spans x left-15..left-10 and y top-30..top+35.
	 */
	private void drawCornerFrame(Canvas canvas, Rect frame) {
		int thickness = 15;
		int wid = 5;
		int len = 50;
		//left top
		canvas.drawRect(frame.left-thickness, frame.top-thickness-15, frame.left-thickness+wid, frame.top+len-thickness, cornerPaint);
		canvas.drawRect(frame.left-thickness-15, frame.top-thickness, frame.left-thickness+len, frame.top-thickness+wid, cornerPaint);
		//right top
		canvas.drawRect(frame.right-wid+thickness, frame.top-thickness-15, frame.right+thickness+1, frame.top+len-thickness, cornerPaint);
		canvas.drawRect(frame.right-len+thickness, frame.top-thickness, frame.right+thickness+15, frame.top-thickness+wid, cornerPaint);
		//left bottom
		canvas.drawRect(frame.left-thickness, frame.bottom-len+thickness+1, frame.left-thickness+wid, frame.bottom+1+thickness+15, cornerPaint);
		canvas.drawRect(frame.left-thickness-15, frame.bottom-wid+thickness, frame.left+len-thickness, frame.bottom+thickness+1, cornerPaint);
		//right bottom
		canvas.drawRect(frame.right-wid+thickness, frame.bottom-len+thickness+1, frame.right+thickness+1, frame.bottom+thickness+1+15, cornerPaint);
		canvas.drawRect(frame.right-len+thickness, frame.bottom-wid+thickness, frame.right+thickness+15, frame.bottom+thickness+1, cornerPaint);

	}

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		Resources resources = getResources();
		frameColor = resources.getColor(R.color.screen_frame_color);
		resultColor = resources.getColor(R.color.result_view);
		maskColor = resources.getColor(R.color.viewfinder_mask);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		pointColor = resources.getColor(R.color.possible_result_points);
		cornerPaint.setColor(resources.getColor(R.color.viewfinder_corner));
		pulseIndex = 0;
		possibleResults = new HashSet<ResultPoint>(5);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Null until the framing rect is available; returning here also skips
		// postInvalidateDelayed, so redrawing resumes only when something else invalidates the
		// view.
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		maskPaint.setColor(resultBitmap != null ? resultColor : frameColor);
		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			maskPaint.setAlpha(0xFF);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, maskPaint);
		} else {

			// Draw the exterior (i.e. outside the framing rect) darkened
			maskPaint.setColor(maskColor);
			// Left and right strips cover the full height, while the top and bottom strips only
			// span the frame's width, so no area is painted twice.
			canvas.drawRect(0, 0, frame.left, getHeight(), maskPaint);
			canvas.drawRect(frame.right, 0, getWidth(), getHeight(), maskPaint);
			canvas.drawRect(frame.left, 0, frame.right, frame.top, maskPaint);
			canvas.drawRect(frame.left, frame.bottom, frame.right, getHeight(), maskPaint);
			maskPaint.setColor(laserColor);
			// Alpha is set after setColor, because setColor replaces the alpha as well.
			maskPaint.setAlpha(pulseAlphas[pulseIndex]);
			pulseIndex = (pulseIndex + 1) % pulseAlphas.length;
			int middle = frame.height() / 2 + frame.top;
			int centerX = frame.left + frame.width() / 2;
			// Draw a cross in the middle of the frame
			canvas.drawRect(centerX-20, middle-1 , centerX+20, middle+2, maskPaint);
			canvas.drawRect(centerX-1, middle-20, centerX+2, middle+20, maskPaint);

			// Swap before drawing, so points added while drawing go into the new set for the next
			// frame.
			Collection<ResultPoint> currentPossible = possibleResults;
			Collection<ResultPoint> currentLast = lastResults;
			if (currentPossible.isEmpty()) {
				lastResults = null;
			} else {
				possibleResults = new HashSet<ResultPoint>(5);
				lastResults = currentPossible;
				maskPaint.setAlpha(0xFF);
				maskPaint.setColor(pointColor);
				for (ResultPoint point : currentPossible) {
					// Each point is drawn at radius 6 for one frame, then at radius 3 with half
					// alpha for one more frame, then dropped.
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, maskPaint);
				}
			}
			if (currentLast != null) {
				maskPaint.setColor(pointColor);
				maskPaint.setAlpha(0x7F);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, maskPaint);
				}
			}

			// Request another update at the animation interval, but only
			// repaint the framing rect,
			// not the entire viewfinder mask.
			postInvalidateDelayed(100, frame.left, frame.top, frame.right,frame.bottom);
		}

		// Drawn last so the corners sit above both the mask and the result bitmap.
		drawCornerFrame(canvas,frame);
	}
	
	/**
	 * Back to scanning mode; the invalidate is needed because the result branch schedules no
	 * further redraw.
	 */
	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Held until the next onDraw. The HashSet drops duplicates as defined by equals.
	 */
	public void addPossibleResult(ResultPoint point) {
		possibleResults.add(point);
	}

}
