/*
 * Stacks a ClipZoomImageView under a ClipImageBorderView, both filling the layout, and keeps one
 * radius in both so the overlay's hole matches the square that clip() cuts. Image setters and
 * getClipBitmap delegate to the zoom view.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welravia.txb.data.StoragePaths;

public class ClipImageLayout extends RelativeLayout {
	
	private ClipZoomImageView zoomImageView;
	private ClipImageBorderView borderView;
	private int radius = StoragePaths.getScreenWidth() / 10 * 3;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.zoomImageView = new ClipZoomImageView(context);
		this.borderView = new ClipImageBorderView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(this.zoomImageView, lp);
		// Added second, so the border overlay draws above the image.
		addView(this.borderView, lp);
		this.zoomImageView.setRadius(this.radius);
	}
	
	public Bitmap getClipBitmap() {
		return this.zoomImageView.clip();
	}
	
	public void setImageBitmap(Bitmap bitmap) {
		this.zoomImageView.setImageBitmap(bitmap);
	}
	
	public void setImageDrawable(Drawable drawable) {
		this.zoomImageView.setImageDrawable(drawable);
	}
	
	public void setImageURI(Uri uri) {
		this.zoomImageView.setImageURI(uri);
	}
	
	public void setRadius(int radius) {
		this.radius = radius;
		this.zoomImageView.setRadius(radius);
		// The border view reads circleRadius only in onDraw, so invalidate is needed to show the
		// new size.
		this.borderView.circleRadius = radius;
		this.borderView.invalidate();
	}
}
