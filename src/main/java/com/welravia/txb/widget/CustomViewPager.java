package com.welravia.txb.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Field;

/**
 * ViewPager with swiping off by default. setPagingEnabled(true) restores normal touch handling.
 */
public class CustomViewPager extends ViewPager
{
	private boolean pagingEnabled = false;
	
	public CustomViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        try {
			// Uses reflection to put a 200 ms ViewPagerScroller into ViewPager's private field
			// "mScroller". If the lookup or the set fails, the exception is dropped and the default
			// scrolling stays.
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			ViewPagerScroller scroller = new ViewPagerScroller(this, getContext(), new AccelerateInterpolator());
			scrollerField.set(this, scroller);
			scroller.setDuration(200);
        } catch (Exception e){
        }
    }
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return this.pagingEnabled ? super.onInterceptTouchEvent(ev) : false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		return this.pagingEnabled ? super.onTouchEvent(ev) : false;
	}
	
	public void setPagingEnabled(boolean pagingEnabled)
	{
		this.pagingEnabled = pagingEnabled;
	}
}
