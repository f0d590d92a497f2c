/*
 * Async loader for the main activity's record list. doInBackground chooses the request by network
 * and returns a tag with the response JSON. On the configured SSID it fetches photo mblogs;
 * otherwise it fetches activity records for the 90 days ending at currentDate, each request asking
 * for pageSize items. showResult rebuilds the response from the JSON, clears the list on a
 * refresh, appends the records and moves currentDate back for the next page. On failure it toasts
 * the saved error text and may turn the header tip into a red retry prompt.
 */
package com.welravia.txb.activity.xb;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.Activities;
import com.welravia.txb.model.MblogsResponse;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.UiUtil;

public class XbLoadTask extends AsyncTask<String, Integer, String[]> {

	final XbMainActivity activity;

	public XbLoadTask(XbMainActivity a) {
		activity = a;
	}

	@Override
	protected void onPostExecute(String[] result) {
		showResult(result);
	}

	/**
	 * Called from onPostExecute on the UI thread; result is the two-element array built by
	 * doInBackground.
	 */
	protected void showResult(String[] result) {
		super.onPostExecute(result);
		// The refresh button that ViewSwitchClickListener swapped for the progress view comes back.
		activity.headerView.findViewById(R.id.layoutTop).setVisibility(View.VISIBLE);
		activity.headerView.findViewById(R.id.layoutProgress).setVisibility(View.INVISIBLE);

		int statusCode = -1;
		Activities activitiesResponse = null;
		MblogsResponse photoResponse = null;

		// result[0] tells which response type result[1] holds
		if (result[0].equals("0")) {
			activitiesResponse = new Activities(result[1]);
			statusCode = activitiesResponse.getStatusCode();
		} else {
			photoResponse = new MblogsResponse(result[1]);
			statusCode = photoResponse.getStatusCode();
		}

		if (statusCode == 0) {
			// On a refresh the old items and mileage map are dropped before appending, and the
			// last-update time becomes now.
			if (activity.listView.isRefreshing()) {
				activity.mileageMap.clear();
				activity.items.clear();
				LoginPrefs.setLastUpdateTime(DateUtils.format(new Date()));
				// checkWifiAndPost runs only for an activity-records response and when no retry is
				// pending.
				if (!activity.retryPending && activitiesResponse != null) {
					activity.checkWifiAndPost();
				}
			}

			if (activitiesResponse != null) {
				activity.addTrackRecords(activitiesResponse);
			} else {
				activity.addPhotoRecords(photoResponse);
			}

			// With no items, currentDate moves back 90 days, the same width as the activity
			// window, so the next load covers the preceding period.
			if (activity.items.size() == 0) {
				activity.currentDate = DateUtils.addDays(activity.currentDate, -90);
			} else {
				// Otherwise the next page ends one second before the last item's timestamp, e.g.
				// 10:00:00 becomes 09:59:59, so that item is not fetched again; the last item must
				// be a MessageItem.
				activity.currentDate = DateUtils.addSeconds(
						DateUtils.parse(((MessageItem) activity.items.get(
								activity.items.size() - 1)).timestamp), -1);
			}

			UiUtil.dismissProgress(activity.progressDialog);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setLoadMoreEnabled(true);
			activity.listView.onRefreshComplete();
			// Hiding the header layout also removes any tip the receiver showed there.
			activity.headerView.findViewById(R.id.header_layout).setVisibility(
					View.GONE);
		} else {
			activity.adapter.notifyDataSetChanged();
			UiUtil.dismissProgress(activity.progressDialog);
			// headerText holds the response's error message, saved in doInBackground.
			UiUtil.showShortToast(activity, activity.headerText);
			activity.listView.setLoadMoreEnabled(true);
			activity.listView.onRefreshComplete();

			// The red retry tip replaces the header only when it is already visible, for example
			// while it shows the orange new-message tip.
			if (activity.headerView.findViewById(R.id.header_layout)
					.getVisibility() == View.VISIBLE) {
				activity.headerView.findViewById(R.id.blue_bg)
						.setBackgroundResource(R.drawable.header_red);
				activity.headerView.findViewById(R.id.tips).setVisibility(
						View.VISIBLE);
				((TextView) activity.headerView.findViewById(R.id.tips))
						.setText("加载失败，点击重试");
				((TextView) activity.headerView.findViewById(R.id.tips))
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								activity.getResources().getDrawable(
										R.drawable.pulltorefresh_arrow_gray),
								null);
				activity.headerView.findViewById(R.id.clear_xb_tips)
						.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected String[] doInBackground(String... params) {

		// The chosen request and both date bounds are built while holding the monitor of the
		// currentDate object.
		synchronized (activity.currentDate) {
			// A refresh restarts paging from now; a load-more keeps the currentDate that the
			// previous showResult left.
			if (activity.listView.isRefreshing()) {
				activity.currentDate = new Date();
			}

			if (NetworkUtils.isConnectedTo(activity,
					LoginPrefs.getSsid())) {
				// wifiConnected records which branch ran.
				activity.wifiConnected = true;
				MblogsResponse photoResponse = activity.locationService
						.getMblogs(LoginPrefs.getDeviceId(),
								DateUtils.format(activity.currentDate),
								activity.pageSize);
				// The error message is saved for showResult's failure toast.
				activity.headerText = photoResponse.getErrorMessage();

				// Tag "1" marks a photo response; showResult treats any tag other than "0" this
				// way.
				return new String[] { "1", photoResponse.toJsonString() };
			} else {
				activity.wifiConnected = false;
				// The activity window runs from 90 days before currentDate up to currentDate.
				Activities activitiesResponse = activity.locationService
						.getActivities(
								LoginPrefs.getDeviceId(),
								DateUtils.format(DateUtils.addDays(
										activity.currentDate, -90)),
								DateUtils.format(activity.currentDate),
								activity.pageSize);
				activity.headerText = activitiesResponse.getErrorMessage();
				return new String[] { "0", activitiesResponse.toJsonString() };
			}
		}
	}
}
