/*
 * Receives Baidu route plan results for the route scheme screen and handles only driving results.
 * An ambiguous address result is ignored. Any other error shows a not-found toast and closes the
 * progress dialog. A success stores the first route line on the activity and starts RouteDrawTask
 * to draw it.
 */
package com.welravia.txb.activity.navigation;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.welravia.txb.util.UiUtil;

final class RoutePlanResultListener implements OnGetRoutePlanResultListener {

	RoutePlanResultListener(RouteSchemeActivity routeSchemeActivity) {
		activity = routeSchemeActivity;
	}

	
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}

		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			UiUtil.dismissProgress(activity.progressDialog);
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first route line is used, and any others are dropped.
			activity.routeLine = ((DrivingRouteLine) result.getRouteLines().get(0));
			new RouteDrawTask(this).execute();
		}
	}

	/**
	 * Transit and walking results are ignored.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitResult) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingResult) {
	}

	final RouteSchemeActivity activity;
}
