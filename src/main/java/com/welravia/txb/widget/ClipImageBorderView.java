package com.welravia.txb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.welravia.txb.data.StoragePaths;

/**
 * Overlay for a circular crop that dims everything outside a centred circle of radius circleRadius
 * and strokes the circle's edge. onDraw fills four rectangles around the circle's bounding square
 * and four corner wedges inside it with translucent black. It then switches the one shared Paint
 * to a stroke in borderColor. ClipImageLayout writes circleRadius directly and invalidates to
 * redraw.
 */
public class ClipImageBorderView extends View {
	
	private int borderColor = Color.parseColor("#FFFFFF");

	private int borderWidth = 1;

	/**
	 * Defaults to 3/10 of the screen width, with integer division first, e.g. 1080 / 10 * 3 = 324.
	 */
	int circleRadius = StoragePaths.getScreenWidth() / 10 * 3;

	private Paint paint;
	
	public ClipImageBorderView(Context context) {
		this(context, null);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Converts the 1 dp default to pixels once, e.g. density 3.0 gives 3.
		this.borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.borderWidth, getResources().getDisplayMetrics());
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
	}
	
	/**
	 * Together these strips cover the view minus the circle's bounding square: full-height strips
	 * on the left and right, then top and bottom strips as wide as the square.
	 */
	private void drawOuterMask(Canvas canvas, Paint paint) {
		// 绘制左边
		canvas.drawRect(0, 0, getWidth() / 2 - this.circleRadius, getHeight(), paint);
		// 绘制右边
		canvas.drawRect(getWidth() / 2 + this.circleRadius, 0, getWidth(), getHeight(), paint);
		// 绘制上边
		canvas.drawRect(getWidth() / 2 - this.circleRadius, 0, getWidth() / 2 + this.circleRadius, getHeight() / 2 - this.circleRadius, paint);
		// 绘制下边
		canvas.drawRect(getWidth() / 2 - this.circleRadius, getHeight() / 2 + this.circleRadius, getWidth() / 2 + this.circleRadius, getHeight(), paint);
	}

	private void drawCircleBorder(Canvas canvas, Paint paint) {
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.circleRadius, paint);
	}
	
	/**
	 * Each pass traces a quarter arc and closes it to the square's corner beside that arc, filling
	 * the gap between circle and square. Angles start at three o'clock and run clockwise, so 0 to
	 * 90 is the bottom-right corner. One Path is reused via reset.
	 */
	private void drawCornerPaths(Canvas canvas, Paint paint) {
		Path leftTopPath = new Path();
		RectF clipRect = new RectF(getWidth() / 2 - this.circleRadius, getHeight() / 2 - this.circleRadius, getWidth() / 2 + this.circleRadius, getHeight() / 2 + this.circleRadius);
		leftTopPath.arcTo(clipRect, 0, 90);
		leftTopPath.lineTo(getWidth() / 2 + this.circleRadius, getHeight() / 2 + this.circleRadius);
		leftTopPath.close();
		canvas.drawPath(leftTopPath, paint);
		leftTopPath.reset();
		leftTopPath.arcTo(clipRect, 90, 90);
		leftTopPath.lineTo(getWidth() / 2 - this.circleRadius, getHeight() / 2 + this.circleRadius);
		leftTopPath.close();
		canvas.drawPath(leftTopPath, paint);
		leftTopPath.reset();
		leftTopPath.arcTo(clipRect, 180, 90);
		leftTopPath.lineTo(getWidth() / 2 - this.circleRadius, getHeight() / 2 - this.circleRadius);
		leftTopPath.close();
		canvas.drawPath(leftTopPath, paint);
		leftTopPath.reset();
		leftTopPath.arcTo(clipRect, 270, 90);
		leftTopPath.lineTo(getWidth() / 2 + this.circleRadius, getHeight() / 2 - this.circleRadius);
		leftTopPath.close();
		canvas.drawPath(leftTopPath, paint);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.paint.setColor(Color.parseColor("#aa000000"));
		this.paint.setStyle(Paint.Style.FILL);
		drawOuterMask(canvas, this.paint);
		drawCornerPaths(canvas, this.paint);
		this.paint.setColor(this.borderColor);
		this.paint.setStrokeWidth(this.borderWidth);
		this.paint.setStyle(Paint.Style.STROKE);
		drawCircleBorder(canvas, this.paint);
	}
}
