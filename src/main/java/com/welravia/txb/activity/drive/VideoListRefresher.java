package com.welravia.txb.activity.drive;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.welravia.txb.model.VideoSetsResponse;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.DateSectionAdapter;

import java.util.ArrayList;
import java.util.Date;

/**
 * Applies the result of a video-set query to the all-videos screen on the UI thread, for the tab
 * in currentTab. On success, it fills the tab's lists and rebinds the adapter. On tab 2, an empty
 * page instead starts another query through loadRunnable, up to a page limit, before stopping with
 * a prompt. On failure, it shows the error and stops the list's refresh and load-more indicators.
 */
class VideoListRefresher implements Runnable {
	final VideoAllQueryTask parent;
	private final VideoSetsResponse response;
	private final Date startDate;
	private final Date endDate;
	
	VideoListRefresher(VideoAllQueryTask parent, VideoSetsResponse response,
			Date startDate, Date endDate) {
		super();
		this.parent = parent;
		this.response = response;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public void run() {
		if (response.getStatusCode() == 0) {
			// A pull-to-refresh clears the tab's old headers and items before fillVideoList runs;
			// a load-more keeps them.
			if (parent.activity.listView.isRefreshing()) {
				if(parent.activity.dateHeaders.get(parent.activity.currentTab) != null) {
					parent.activity.dateHeaders.get(parent.activity.currentTab).clear();
					parent.activity.dateItems.get(parent.activity.currentTab).clear();
				}
			}
			parent.activity.fillVideoList(response.getVideoSets());
			
			if(parent.activity.currentTab == 2) {
				// On tab 2, lastUpdate records the start of the range just queried.
				parent.activity.lastUpdate = startDate;
			}
			
			// 即查，则继续向前分段查询，直至查询到数据
			if(parent.activity.currentTab == 2 && response
					.getVideoSets().size() == 0) {
				// 显示异常提醒信息
				parent.activity.lastText = DateUtils
						.format(endDate, "MM月dd日") + "为止";
				// Each further empty page starts another query while pageNumber is at most 5. Past
				// that, the chain stops and pageNumber returns to 0.
				if(parent.activity.pageNumber <= 5) {
					new Thread(parent.activity.loadRunnable).start();
				} else {
					parent.activity.pageNumber = 0;
					// 注意：即查模式在返回为空数据时，不能再自动查询，以免浪费终端资源		
					UiUtil.dismissProgress(parent.activity.progressDialog);
					parent.activity.listView.stopLoadMore();
					parent.activity.listView.stopRefresh(true);
					// With fewer than 6 items, the search button is shown for an explicit earlier
					// query; otherwise the toast points the user to scrolling to the bottom.
					if(parent.activity.dateItems.get(parent.activity.currentTab) != null
							&& parent.activity.dateItems.get(parent.activity.currentTab).size() < 6) {
						parent.activity.searchButton.setVisibility(View.VISIBLE);
						UiUtil.showShortToast(parent.activity, parent.activity
								.lastText + "间未查询到数据，点击按钮继续查询更早的时间段");
					} else {
						parent.activity.searchButton.setVisibility(View.GONE);
						UiUtil.showShortToast(parent.activity, parent.activity
								.lastText + "间未查询到数据，可将列表滑倒底端继续查询更早的时间段");
					}
				}
			
			} else {
				// A non-empty page, or any page on tabs 0 and 1, ends the chain, so the counter is
				// reset.
				parent.activity.pageNumber = 0;
				// The cast expects the list to wrap its adapter in a HeaderViewListAdapter, so the
				// inner DateSectionAdapter is unwrapped and given the tab's lists. On the first
				// load, a new adapter is created instead.
				if(parent.activity.listView.getAdapter() != null) {
					DateSectionAdapter adapter = (DateSectionAdapter)((HeaderViewListAdapter)
							parent.activity.listView.getAdapter()).getWrappedAdapter();
					adapter.setData(parent.activity.dateHeaders.get(parent.activity.currentTab),
							parent.activity.dateItems.get(parent.activity.currentTab));
					adapter.notifyDataSetChanged();						
				} else {
					DateSectionAdapter adapter = new DateSectionAdapter(parent.activity.context, 
							parent.activity.dateHeaders.get(parent.activity.currentTab),
							parent.activity.dateItems.get(parent.activity.currentTab),
							parent.activity.tabClickListener);
					parent.activity.listView.setAdapter(adapter);			
				}
				UiUtil.dismissProgress(parent.activity.progressDialog);
				parent.activity.listView.stopLoadMore();
				parent.activity.listView.stopRefresh(true);
				if(parent.activity.currentTab == 2) {
					if(parent.activity.dateItems.get(parent.activity.currentTab) != null
							&& parent.activity.dateItems.get(parent.activity.currentTab).size() < 6) {
						parent.activity.searchButton.setVisibility(View.VISIBLE);
					} else {
						parent.activity.searchButton.setVisibility(View.GONE);
					}
				}
			}
		} else {
			parent.activity.lastText = response.getErrorMessage();
			UiUtil.dismissProgress(parent.activity.progressDialog);
			UiUtil.showShortToast(parent.activity, parent.activity.lastText);
			// On tab 2, the search button is updated only after more than one page was tried,
			// using the same fewer-than-6 rule.
			if(parent.activity.currentTab == 2 && 
					parent.activity.pageNumber > 1) {
				if(parent.activity.dateItems.get(parent.activity.currentTab) != null
						&& parent.activity.dateItems.get(parent.activity.currentTab).size() < 6) {
					parent.activity.searchButton.setVisibility(View.VISIBLE);
				} else {
					parent.activity.searchButton.setVisibility(View.GONE);
				}
			}
			// A failure always ends the chain: the counter is reset and both list indicators are
			// stopped.
			parent.activity.pageNumber = 0;
			parent.activity.listView.stopLoadMore();
			parent.activity.listView.stopRefresh(true);
		}
	}
}
