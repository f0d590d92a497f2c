/*
 * Keeps TxbFrameActivity's tabs in step with its ViewPager. Each selection pauses the old page and
 * resumes the new one through the activity's currentPage. It then detaches the old tab content and
 * attaches the new, and finally marks the selected tab button by disabling it.
 */
package com.welravia.txb.activity.common;

import android.support.v4.view.ViewPager;

public class FramePageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * currentPage and the tab buttons are fields of this activity, read and written here directly.
     */
    final TxbFrameActivity activity;

    public FramePageChangeListener(TxbFrameActivity frameActivity) {
        activity = frameActivity;
    }

    // 页面选中时切换选项卡状态
    @Override
    public void onPageSelected(int i) {
        // Pauses the old page before currentPage is overwritten, because both calls take their
        // index from it.
        activity.pauseTab(activity.currentPage);
        activity.currentPage = i;
        activity.resumeTab(activity.currentPage);
        // Read before the tabs are re-enabled, so it still names the previously selected tab.
        activity.detachTab(activity.getSelectedTabIndex());
        activity.attachTab(i);
        // Enable all tabs, then disable only the selected one. getSelectedTabIndex relies on this.
        activity.tabIndex0.setEnabled(true);
        activity.tabIndex3.setEnabled(true);
        activity.tabIndex1.setEnabled(true);
        activity.tabIndex2.setEnabled(true);
        activity.tabIndex4.setEnabled(true);
        switch (i) {
            case 0:
                activity.tabIndex0.setEnabled(false);
                break;
            case 1:
                activity.tabIndex1.setEnabled(false);
                break;
            case 2:
                activity.tabIndex2.setEnabled(false);
                break;
            case 3:
                activity.tabIndex3.setEnabled(false);
                break;
            case 4:
                activity.tabIndex4.setEnabled(false);
                break;
            // Falls back to tab 1, matching the default of getSelectedTabIndex.
            default:
                activity.tabIndex1.setEnabled(false);
                break;
        }
    }

    /**
     * Scrolling and scroll-state changes are ignored; only a settled selection updates the tabs.
     */
    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
