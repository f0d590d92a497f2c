/*
 * Serves a ViewPager from a list of ready-made page views. instantiateItem adds the view at
 * position i to the pager and returns that same view as the page key. destroyItem removes it, and
 * isViewFromObject matches by identity. The list is held by reference, so getCount always reflects
 * its current size.
 */
package com.welravia.txb.activity.common;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

/**
 * The pages are prebuilt views in a list shared with the activity.
 */
public class FramePagerAdapter extends PagerAdapter {

    final TxbFrameActivity activity;
    public List pages;

    public FramePagerAdapter(TxbFrameActivity frameActivity, List list) {
        super();
        activity = frameActivity;
        pages = list;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View view, int i) {
        ((ViewPager)view).addView((View)pages.get(i), 0);
        return pages.get(i);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    @Override
    public void startUpdate(View view) {
    }

    @Override
    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager)view).removeView((View)pages.get(i));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Identity works because instantiateItem uses each view as its own key.
        return view == obj;
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoring does nothing.
        return null;
    }

    @Override
    public void finishUpdate(View view) {
    }
}
