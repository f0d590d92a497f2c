package com.welravia.txb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.welravia.txb.R;

/**
 * 下拉刷新、上拉加载更多的列表. Pulling the top down past the header's full height and letting go
 * calls PullListener.onRefresh; with loading more enabled, pulling the bottom up (or tapping the
 * footer) calls onLoadMore. The owner ends them with stopRefresh/onRefreshComplete and
 * stopLoadMore. Header states: 0 normal, 1 ready, 2 loading, 3 done, 4 failed.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/** The header or footer moves by the finger's distance divided by this. */
	private static final float pullRatio = 1.8f;
	/** The footer pulled up further than this (px) loads more when let go. */
	private static final int pullLoadDistance = 50;
	private static final int scrollDuration = 400;
	/** How long the refresh result stays shown before the header folds. */
	private static final int resultDelay = 1000;
	private static final int scrollBackHeader = 0, scrollBackFooter = 1;

	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;
	private OnScrollListener scrollListener;
	private PullListener pullListener;
	private ResetRunnable pendingReset;

	XListViewHeader header;
	View headerContent;
	int pullRefreshHeight;
	boolean pullRefreshing = false;

	private XListViewFooter footer;
	private boolean pullLoadEnabled;
	private boolean pullLoading = false;
	private boolean hasMore = true;
	private int totalItemCount;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		header = new XListViewHeader(context);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		addHeaderView(header);
		footer = new XListViewFooter(context);
		setPullLoadEnable(false);
		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
	}

	/** The header's full height: as measured, or as the layout gives it before it is laid out. */
	private int refreshHeight() {
		return pullRefreshHeight > 0 ? pullRefreshHeight : headerContent.getLayoutParams().height;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the adapter, so it stays the last row.
		if (getFooterViewsCount() == 0) {
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(PullListener listener) {
		pullListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			pullLoading = false;
			footer.show();
			footer.setState(0);
			footer.setOnClickListener(new FooterClickListener(this));
		} else {
			footer.hide();
			footer.setOnClickListener(null);
		}
	}

	public void setLoadMoreEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public boolean canLoadMore() {
		return pullLoadEnabled && hasMore;
	}

	public boolean isRefreshing() {
		return pullRefreshing;
	}

	/** Marks the list refreshing, the header in its loading state but not pulled open. */
	public void prepareForRefresh() {
		if (pendingReset != null) {
			removeCallbacks(pendingReset);
			pendingReset = null;
		}
		pullRefreshing = true;
		header.setState(2);
	}

	/** Shows the header loading as a pull would; onRefresh is not called, the caller loads. */
	public void startRefresh() {
		prepareForRefresh();
		header.setVisiableHeight(refreshHeight());
	}

	/** Shows the result in the header for a moment, then folds it. */
	public void stopRefresh(boolean success) {
		if (!pullRefreshing) {
			return;
		}
		pullRefreshing = false;
		header.setState(success ? 3 : 4);
		pendingReset = new ResetRunnable(this);
		postDelayed(pendingReset, resultDelay);
	}

	public void onRefreshComplete() {
		pullRefreshing = false;
		resetHeaderHeight();
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footer.setState(0);
		}
	}

	/** Ends both a refresh and a load of more items. */
	public void finishLoading() {
		stopLoadMore();
		onRefreshComplete();
	}

	void startLoadMore() {
		pullLoading = true;
		footer.setState(2);
		if (pullListener != null) {
			pullListener.onLoadMore();
		}
	}

	/** Folds the header: to its full height while refreshing, else away. */
	void resetHeaderHeight() {
		int height = header.getVisiableHeight();
		int finalHeight = pullRefreshing ? refreshHeight() : 0;
		if (height == 0) {
			// Not laid out since its height was set: no animation.
			header.setVisiableHeight(finalHeight);
			return;
		}
		if (pullRefreshing && height <= finalHeight) {
			return;
		}
		scrollBack = scrollBackHeader;
		scroller.startScroll(0, height, 0, finalHeight - height, scrollDuration);
		invalidate();
	}

	private void updateHeaderHeight(float delta) {
		header.setVisiableHeight((int) delta + header.getVisiableHeight());
		if (!pullRefreshing) {
			header.setState(header.getVisiableHeight() > refreshHeight() ? 1 : 0);
		}
		setSelection(0);
	}

	private void updateFooterHeight(float delta) {
		int height = footer.getBottomMargin() + (int) delta;
		if (!pullLoading) {
			footer.setState(height > pullLoadDistance ? 1 : 0);
		}
		footer.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = scrollBackFooter;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, scrollDuration);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / pullRatio);
				invokeOnScrolling();
			} else if (canLoadMore() && getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / pullRatio);
			}
			break;
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (!pullRefreshing && header.getVisiableHeight() > refreshHeight()) {
					pullRefreshing = true;
					header.setState(2);
					if (pullListener != null) {
						pullListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (canLoadMore() && !pullLoading && footer.getBottomMargin() > pullLoadDistance) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == scrollBackHeader) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	private void invokeOnScrolling() {
		if (scrollListener instanceof ListScrollListener) {
			((ListScrollListener) scrollListener).onListScrolled(this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
