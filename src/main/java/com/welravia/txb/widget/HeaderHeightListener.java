/*
 * After the view tree is laid out, stores the header content's height as the list's pull-refresh
 * height, then unregisters itself so this happens only once.
 */
package com.welravia.txb.widget;

import android.view.ViewTreeObserver;

class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final XListView list;

	HeaderHeightListener(XListView xlistview) {
		super();
		list = xlistview;
	}

	public void onGlobalLayout() {
		list.pullRefreshHeight = list.headerContent.getHeight();
		list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
