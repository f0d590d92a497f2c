/*
 * Switches the all-videos screen to the tab named by a numeric tab id. It picks that tab's list
 * view and calls loadData only when the tab has no item list yet.
 */
package com.welravia.txb.activity.drive;

import android.widget.TabHost;

import com.welravia.txb.R;
import com.welravia.txb.widget.XListView;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final VideoAllActivity activity;

	TabChangeListener(VideoAllActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		// A non-numeric id makes parseInt throw, and an id other than 0 to 2 keeps the previous
		// list view.
		activity.currentTab = Integer.parseInt(tabId);
		switch (activity.currentTab) {
		case 0:
			activity.listView = (XListView)activity.findViewById(R.id.listView_today);
			break;
		case 1:
			activity.listView = (XListView)activity.findViewById(R.id.listView_yesterday);
			break;
		case 2:
			activity.listView = (XListView)activity.findViewById(R.id.listView_search);
			break;
		default:
			break;
		}
		// 如果列表数据为空，查询之
		if(activity.dateItems.get(activity.currentTab) == null) {
			activity.loadData();
		}
	}
	
}
