/*
 * Clears the list's refreshing flag, then has the list reset its header height.
 */
package com.welravia.txb.widget;

class ResetRunnable implements Runnable {
	final XListView list;

	ResetRunnable(XListView xlistview) {
		super();
		list = xlistview;
	}

	public void run() {
		list.pullRefreshing = false;
		list.resetHeaderHeight();
	}
}
