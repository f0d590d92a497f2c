/*
 * Estimates the driving distance and time from the car's stored position to each queued GeoItem,
 * and looks up its address at the same time. Each item starts a reverse geocode and a driving
 * route search together, and the two listener callbacks fill addressComponent and label on
 * currentItem. Whichever callback arrives second posts the item to the ResultTask through the
 * Handler, clears busy and pulls the next item. Only one item is in flight at a time, and by
 * default new items go to the front of the queue. destroy releases both search objects.
 */
package com.welravia.txb.service;

import android.os.Handler;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import com.welravia.txb.data.GeoItem;
import com.welravia.txb.data.LoginPrefs;

import java.util.ArrayList;

public class DistanceEstimator implements OnGetGeoCoderResultListener, OnGetRoutePlanResultListener  {
	
	/**
	 * Raw list of waiting GeoItems; index 0 is always taken next.
	 */
	private ArrayList pendingQueue = new ArrayList();
	/**
	 * Set while currentItem's searches are outstanding, so further enqueue calls only add to the
	 * queue.
	 */
	private boolean busy = false;
	private GeoCoder geoCoder = null;
	private RoutePlanSearch routePlanSearch = null;
	/**
	 * Bound to the looper of the thread that constructs this object, so the callback runs on that
	 * thread.
	 */
	private final Handler handler = new Handler();
	private ResultTask callback = null;
	private GeoItem currentItem;
	
	public DistanceEstimator(ResultTask callback) {
		this.callback = callback;
		
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(this);
	}
	
	private String formatEta(int distance, int duration) {
		String hour = "", minute = "", second = "";
		String dist = "", eta = "";

		// Both zero are shown as a loading message instead of a distance.
		if(distance == 0 && duration == 0)
			return "加载中，请稍候...";
		
		// Example: 1500 m gives "1.5km" and 800 m gives "800m".
		if(distance >= 1000)
			dist = String.format("%.1fkm", distance / 1000.0);
		else
			dist = String.format("%dm", distance);

		// Example: 1500 m and 3725 s give "1.5km 预计1小时2分钟", and 45 s gives "45秒". Exactly 3600 s
		// shows "1小时0分钟".
		if(duration >= 3600) {
			hour = String.format("%d小时", duration / 3600);
		}
		if(duration >= 60) {
			minute = String.format("%d分钟", duration % 3600 / 60);
		} else {
			second = String.format("%d秒", duration);
		}
		
		eta += hour + minute + second;
		if(eta.length() > 0)
			eta = "预计" + eta;
		
		return dist + " " + eta;
	}
	
	public void destroy() {
		geoCoder.destroy();
		routePlanSearch.destroy();
	}
	public void enqueue(GeoItem newItem) {
		enqueue(newItem, true);
	}
	public void enqueue(GeoItem newItem, boolean top) {
		if(newItem != null) {
			if(top)
				pendingQueue.add(0, newItem);
			else
				pendingQueue.add(newItem);
		}
		// enqueue(null) is how the callbacks pull the next item once the current one is finished.
		if(busy || pendingQueue.size() <= 0)
			return;
		busy = true;
		// Completion detection assumes label and addressComponent are still null when the item is
		// queued; otherwise the first callback would post early.
		currentItem = (GeoItem)pendingQueue.remove(0);
		PlanNode startNode = PlanNode.withLocation(LoginPrefs.getCarLatLng());
		PlanNode endNode = PlanNode.withLocation(currentItem.latLng);
		
		// Both requests are sent at once, and their results may arrive in either order.
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentItem.latLng));
		routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
				.from(startNode).to(endNode).policy(DrivingPolicy.ECAR_TIME_FIRST));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
		if(res != null && res.error == ERRORNO.NO_ERROR) {
			currentItem.addressComponent = res.getAddressDetail();

		} else {
			// On failure an empty AddressComponent is stored, so the route callback's non-null
			// check still sees this half as done.
			currentItem.addressComponent = new AddressComponent();
		}
		
		// Posts only if the route result has already set the label; otherwise the route callback
		// finishes the item.
		if(currentItem.label != null) {
			callback.setResult(currentItem);
			handler.post(callback);
			busy = false;
			enqueue(null);
		} 
	}

	/**
	 * 获取驾车路线返回的结果
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult res) {
		if (res != null && res.error == SearchResult.ERRORNO.NO_ERROR) {
			// Without route lines the failure label is used; otherwise only the first route line
			// is read.
			if (res.getRouteLines() == null)
				currentItem.label = "距离测算失败";
			else {
				DrivingRouteLine line = res.getRouteLines().get(0);
				
				currentItem.label = formatEta(line.getDistance(), line.getDuration());
			}
		} else {
			currentItem.label = "距离测算失败";
		}
		// Mirrors the check in onGetReverseGeoCodeResult, so an item is posted once, by the later
		// of the two callbacks.
		if(currentItem.addressComponent != null) {
			callback.setResult(currentItem);
			handler.post(callback);
			busy = false;
			enqueue(null);
		} 
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}
}
