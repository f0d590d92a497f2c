/*
 * Checks XListView's pull-to-refresh and load-more rules on a 30-row list shown in an activity. A
 * PullListener records each onRefresh and onLoadMore call. Refreshing is a state the list keeps
 * from a long enough pull or a start call until the owner ends it with a stop method. Load-more
 * needs both the enable flag and more data left.
 */
package com.welravia.txb.widget;

import static com.welravia.txb.Screens.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private XListView list;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 30; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		list.setXListViewListener(new PullListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullingPastTheHeaderRefreshesAShortPullDoesNot() {
		int headerHeight = list.headerContent.getLayoutParams().height;
		// Half the header height is too short to refresh. Three times the height goes past the
		// header and starts exactly one refresh.
		pull(list, (int) (headerHeight * 0.5f));
		assertTrue(calls.isEmpty());
		assertFalse(list.isRefreshing());

		pull(list, headerHeight * 3);
		assertEquals("[refresh]", calls.toString());
		assertTrue(list.isRefreshing());
		// Pulling again while it refreshes does not start another refresh.
		pull(list, headerHeight * 3);
		assertEquals("[refresh]", calls.toString());
	}

	@Test
	public void refreshingLastsFromStartUntilTheOwnerEndsIt() {
		// startRefresh enters the refreshing state without calling onRefresh.
		list.startRefresh();
		assertTrue(list.isRefreshing());
		assertTrue(calls.isEmpty());
		list.stopRefresh(true);
		assertFalse(list.isRefreshing());

		// prepareForRefresh with onRefreshComplete, and startRefresh with finishLoading, each
		// start and end the same refreshing state.
		list.prepareForRefresh();
		assertTrue(list.isRefreshing());
		list.onRefreshComplete();
		assertFalse(list.isRefreshing());

		list.startRefresh();
		list.finishLoading();
		assertFalse(list.isRefreshing());
	}

	@Test
	public void moreLoadsOnlyWhenEnabledAndLeft() {
		// Load-more is off by default. setHasMore(false) blocks it even while it is enabled, and
		// setLoadMoreEnabled(false) blocks it even when more data is left.
		assertFalse(list.canLoadMore());
		list.setPullLoadEnable(true);
		assertTrue(list.canLoadMore());
		list.setHasMore(false);
		assertFalse(list.canLoadMore());
		list.setHasMore(true);
		list.setLoadMoreEnabled(false);
		assertFalse(list.canLoadMore());
	}
}
