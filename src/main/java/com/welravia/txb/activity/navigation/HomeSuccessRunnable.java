/*
 * Runs on the handler after LoadHomeTask gets a zero status. It reads the car's coordinates from
 * the device status that the task left on the activity and saves them in LoginPrefs. The map is
 * moved only when a car position was requested, and the progress dialog is closed in every case.
 */
package com.welravia.txb.activity.navigation;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.UiUtil;

class HomeSuccessRunnable implements Runnable {

	final LoadHomeTask task;

	HomeSuccessRunnable(LoadHomeTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		LatLng carLatLng = new LatLng(task.activity.deviceStatus.getVehicleState()
			.getStatus()
			.getLat(), task.activity.deviceStatus.getVehicleState().getStatus().getLng());

		// The car position is saved even when the map isn't updated, so other screens can read it
		// from LoginPrefs.
		LoginPrefs.setCarLatLng(carLatLng);

		if (task.activity.carPositionRequested && LoginPrefs.getCarLatLng() != null) {

			MapStatusUpdate statusUpdate = MapStatusUpdateFactory
				.newLatLng(new LatLng(LoginPrefs.getCarLatLng().latitude,
					LoginPrefs.getCarLatLng().longitude));

			task.activity.baiduMap.animateMapStatus(statusUpdate);

			// Clearing comes before adding the marker, so the car marker is left as the only
			// overlay.
			task.activity.baiduMap.clear();

			task.activity.baiduMap
				.addOverlay(new MarkerOptions()
					.position(LoginPrefs.getCarLatLng())
					.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.navi_car)));

		}

		UiUtil.dismissProgress(task.activity.progressDialog);

	}

}
