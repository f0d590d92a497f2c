/*
 * Click handler that asks the owning XListView to start loading more items.
 */
package com.welravia.txb.widget;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

	final XListView list;

	FooterClickListener(XListView xlistview) {
		super();
		list = xlistview;
	}

	public void onClick(View view) {
		list.startLoadMore();
	}
}
