// Stand-in for the Baidu map SDK's RoutePlanSearch: a driving route is the straight line from start
// to end, its length the haversine distance and its time that length at an average city speed;
// answers are delivered on the main thread as the real server's are.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.GeoGrid;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Only driving routes are planned here, while the SDK also has transit and walking searches, so
 * onGetTransitRouteResult and onGetWalkingRouteResult are never called.
 */
public class RoutePlanSearch {

	/** Average driving speed in metres per second (36 km/h). */
	private static final double AVERAGE_SPEED = 10.0;

	volatile OnGetRoutePlanResultListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** A start or end without a point is not found. */
	public boolean drivingSearch(DrivingRoutePlanOption option) {
		DrivingRouteResult result;
		if (option.from == null || option.from.location == null || option.to == null || option.to.location == null) {
			result = new DrivingRouteResult(null);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			double metres = GeoGrid.distance(option.from.location, option.to.location);
			List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
			lines.add(new DrivingRouteLine(new RouteNode(option.from.location), new RouteNode(option.to.location),
					(int) Math.round(metres), (int) Math.round(metres / AVERAGE_SPEED)));
			result = new DrivingRouteResult(lines);
		}
		return handler.post(new DrivingRouteDelivery(this, result));
	}

	/** No answer is delivered after this. */
	public void destroy() {
		listener = null;
	}
}
