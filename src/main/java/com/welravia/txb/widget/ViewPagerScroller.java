/*
 * Makes every scroll started through this Scroller last the configured time, 1500 ms unless
 * setDuration changes it. The four-argument overload, which would otherwise use Scroller's default
 * duration, is routed the same way.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ViewPagerScroller extends Scroller {
	final CustomViewPager pager;
	private int duration = 1500;

	public ViewPagerScroller(CustomViewPager customViewPager, Context context, Interpolator theInterpolator) {
		super(context, theInterpolator);
        pager = customViewPager;
	}

	/**
	 * Affects only scrolls started after the call.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	// The requested duration is ignored in favour of the configured one
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
