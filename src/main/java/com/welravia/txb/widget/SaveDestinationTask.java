/*
 * Runs off the UI thread to send one saved place as the device's destination. It builds a JSON
 * body from the RoadPoint at the captured position, sends it with the device id through the
 * adapter's MapApi, and parses the reply with ApiResponse. Toasts are posted to the adapter's
 * handler so they run on its thread.
 */
package com.welravia.txb.widget;

import java.util.Date;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.LogUtil;

class SaveDestinationTask implements Runnable {
	final SavedPlaceAdapter adapter;
	private final int position;

	SaveDestinationTask(SavedPlaceAdapter savedPlaceAdapter, int position) {
        adapter = savedPlaceAdapter;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject();
			json.put("timestamp", DateUtils.formatDate(new Date()));
			// Every request carries the same timeout of 7200 and setby "self".
			json.put("timeout", 7200);
			json.put("point", ((RoadPoint)adapter.items.get(position)).getPoint());
			json.put("name", ((RoadPoint)adapter.items.get(position)).getName());
			json.put("tag", ((RoadPoint)adapter.items.get(position)).getTag());
			json.put("roadId", ((RoadPoint)adapter.items.get(position)).getRoadId());
			json.put("district", ((RoadPoint)adapter.items.get(position)).getDistrict());
			json.put("address", ((RoadPoint)adapter.items.get(position)).getAddress());
			json.put("setby", "self");

			String received = adapter.service.setDestination(LoginPrefs.getDeviceId(),
                    json);
			ApiResponse resp = new ApiResponse(received);

			// Status code 0 counts as success; any other code leads to the server's error message
			// being shown.
			if (resp.getStatusCode() == 0)
                adapter.handler.post(new SavedToastRunnable(this));
			else {
                // Stored before posting so ErrorToastRunnable can read it.
                adapter.errorMessage = resp.getErrorMessage();
				adapter.handler.post(new ErrorToastRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log(e.getMessage());
		}
	}
}
