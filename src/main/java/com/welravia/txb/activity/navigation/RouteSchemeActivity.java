/*
 * Shows a driving route between two points taken from the launching extras. onCreate builds the
 * start and end plan nodes and sets up the map, then loadRoute shows a progress dialog and runs a
 * PolicyLoadTask. searchRoute runs the driving search with the current policy, and its results go
 * to RoutePlanResultListener; showRouteSummary writes the distance, time and toll text. A
 * RESULT_OK result for request 1 loads the route again, and the start button sends the destination
 * on a new thread.
 */
package com.welravia.txb.activity.navigation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.welravia.txb.R;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.b;

public class RouteSchemeActivity extends Activity implements View.OnClickListener {
	private MapView mapView;
	private BaiduMap baiduMap;
	private RoutePlanSearch routeSearch;
	private PlanNode startNode;
	private PlanNode endNode;
	private LatLng startPoint;
	private LatLng endPoint;
	private TextView distanceText;
	private TextView tollText;
	DrivingRouteLine routeLine;
	DrivingRouteOverlay overlay = null;
	ProgressDialog progressDialog;
	boolean routeLoaded = false;
	MapApi favoriteService = new MapApi();

	private TextView startButton;
	Handler handler = new Handler();
	Bundle extras;
	/**
	 * routeJson is read from the "poiJson" extra, while poiJson and tollInfo are only fields here.
	 */
	String routeJson, poiJson, tollInfo;
	DrivingRoutePlanOption.DrivingPolicy policy;
	/**
	 * Chooses whether showRouteSummary shows tollInfo.
	 */
	boolean hasToll;
	/** 结果监听 */
	private OnGetRoutePlanResultListener routePlanListener = new RoutePlanResultListener(
			RouteSchemeActivity.this);

	/**
	 * Distance is divided by 1000 and cut to one decimal place, and time is divided by 60 to get
	 * minutes. Over 60 minutes gives whole hours plus leftover minutes, with the minutes left off
	 * when they are 0. For example 12345 and 5400 give "12.3公里 预计1小时30分钟", 1500 gives "预计25分钟",
	 * and 3600 is not over 60 so it gives "预计60分钟".
	 */
	private static String formatRouteSummary(int distance, int time) {
		String size = "" + distance / 1000F;
		String output = size.indexOf(".") != -1 ? size.substring(0,
				size.indexOf(".") + 2) + "公里" : size;
		double min = time / 60F;
		String estimate;
		if (min > 60) {
			int time1 = (int) (min / 60);
			int time2 = (int) (min % 60);
			if (time2 == 0) {
				estimate = "预计" + time1 + "小时";
			} else {
				estimate = "预计" + time1 + "小时" + time2 + "分钟";
			}
		} else {
			String minText = "" + min;
			// A float's text always holds a ".", so cutting there drops the fraction, turning
			// "25.5" into "25".
			estimate = "预计" + minText.substring(0, minText.indexOf("."))
					+ "分钟";
		}

		return output + " " + estimate;
	}

	final void showRouteSummary(DrivingRouteLine output) {
		String line = formatRouteSummary(output.getDistance(),
				output.getDuration());
		distanceText.setText(line);
		if (hasToll) {
			tollText.setVisibility(View.VISIBLE);
			tollText.setText(tollInfo);
		} else {
			// INVISIBLE keeps the toll line's space in the layout, unlike GONE.
			tollText.setVisibility(View.INVISIBLE);
		}
	}

	private void initHeader() {
		HeaderLayout header = (HeaderLayout) findViewById(R.id.page_header);
		header.setTitle(R.string.route_scheme);
		header.showBack();
		header.setOnBackClickListener(new RouteSchemeBackListener(this));
		header.setRightText(R.string.route_setting);
		header.setOnRightClickListener(new RouteSchemeRightClickListener(this));
		header.showRightText();
	}

	private void loadRoute() {
		progressDialog = UiUtil.showProgress(this, "Loading");
		new PolicyLoadTask(this).execute();
	}

	private void setDestination() {
		new Thread(new DestinationSendTask(this)).start();
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.r_s_map_view);
		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		// Starts at zoom 4, a wide view, until a route is drawn.
		MapStatus mapStatus = new MapStatus.Builder().zoom(4f).build();
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
		baiduMap.setMapStatus(msu);
		baiduMap.setOnMapClickListener(new RouteSchemeMapClickListener(this));
		overlay = new StartEndMarkerOverlay(this, baiduMap);
	}

	/**
	 * A new RoutePlanSearch is made on each call, in place of the last one, and the current policy
	 * is applied to the driving search.
	 */
	public void searchRoute() {
		// Only one search object is kept: the previous one is destroyed so it is not left alive
		// when this one replaces it.
		if (routeSearch != null)
			routeSearch.destroy();
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(routePlanListener);
		routeSearch
				.drivingSearch(new DrivingRoutePlanOption().from(startNode)
						.policy(policy)
						.to(endNode));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code or resultCode are ignored.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			loadRoute();
		}
	}

	@Override
	public void onClick(View view) {
		LogUtil.log("RouteSchemeActivity.onClick");
		switch (view.getId()) {
		case R.id.start_navigation: {
			LogUtil.log("RouteSchemeActivity.setDestination");
			setDestination();
		}
			break;
		default:
			LogUtil.log("RouteSchemeActivity.default");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The map SDK must be initialized before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_route_scheme);
		Intent intent = getIntent();
		extras = intent.getExtras();
		double startLon = extras.getDouble("startLon");
		double startLat = extras.getDouble("startLat");
		double endLon = extras.getDouble("endLon");
		double endLat = extras.getDouble("endLat");
		routeJson = extras.getString("poiJson");
		// LatLng takes latitude first, while the extras name the longitude first.
		startPoint = new LatLng(startLat, startLon);
		endPoint = new LatLng(endLat, endLon);
		startNode = PlanNode.withLocation(startPoint);
		endNode = PlanNode.withLocation(endPoint);
		initHeader();
		distanceText = (TextView) findViewById(R.id.scheme_distance);

		tollText = (TextView) findViewById(R.id.scheme_toll);
		startButton = (TextView) findViewById(R.id.start_navigation);
		startButton.setOnClickListener(RouteSchemeActivity.this);

		initMap();
		loadRoute();
		super.onCreate(savedInstanceState);
		LogUtil.log("RouteSchemeActivity.onCreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (routeSearch != null)
			routeSearch.destroy();
		// The MapView is forwarded each lifecycle step (destroy, pause, resume) as the map SDK
		// requires.
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		b.b(getClass().getName());
		b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		b.a(getClass().getName());
		b.b(this);
	}

}
