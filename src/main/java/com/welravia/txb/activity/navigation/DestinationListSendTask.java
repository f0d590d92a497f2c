/*
 * Builds a destination JSON from one stored suggestion and sends it with store.setDestination for
 * the logged-in device. The result is reported by posting a runnable to the activity's handler.
 * LoadingToastRunnable is posted for an entry that is still loading and DestinationToastTask for
 * status 0. Any other status posts DestinationListErrorRunnable, after the error text is written
 * into pageTitle. The server call runs on whatever thread runs this task, and every UI change goes
 * through handler.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import java.util.Date;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.LogUtil;

/**
 * Sends the tapped search suggestion as a destination. The view's Integer tag indexes
 * poiJsonList.
 */
class DestinationListSendTask implements Runnable {

	/**
	 * Kept package-visible so the posted runnables can reach the activity through
	 * listener.activity.
	 */
	final DestinationClickListener listener;

	private final View view;


	DestinationListSendTask(DestinationClickListener listener, View view) {

		this.listener = listener;

		this.view = view;

	}

	@Override
	public void run() {

		// Unboxing a missing tag throws NullPointerException, and a non-Integer tag throws
		// ClassCastException. Both happen before the try block, so neither is caught here.
		int tag = (Integer) this.view.getTag();

		try {

			JSONObject item = new JSONObject(
				this.listener.activity.poiJsonList.get(tag));

			// A suggestion whose drive text still starts with the loading prefix is not sent, and
			// a toast is posted instead.
			if (item.getString("driveText").startsWith("加载中")) {

				this.listener.activity.handler.post(new LoadingToastRunnable(this));

			} else {// 正常情况下的处理

				JSONObject object = new JSONObject();

				object.put("timestamp",
					DateUtils.formatDate(new Date()));

				// timeout is a fixed 7200, sent as a plain number.
				object.put("timeout", 7200);

				JSONObject point = new JSONObject();

				point.put("lat", item.get("lat"));

				point.put("lng", item.get("lng"));

				object.put("point", point);

				// An empty id or phone number is left out of the payload rather than sent as an
				// empty string.
				if (!"".equals(item.get("id"))) {

					object.put("id", item.get("id"));

				}

				// The suggestion's city is sent as the district.
				object.put("district", item.get("city"));

				object.put("name", item.get("name"));

				object.put("address", item.get("address"));

				if (!"".equals(item.get("phoneNum"))) {

					object.put("telephone", item.get("phoneNum"));

				}

				// setby is always "self" on this path.
				object.put("setby", "self");

				String rawData = this.listener.activity.store.setDestination(
					LoginPrefs.getDeviceId(), object);

				ApiResponse response = new ApiResponse(rawData);

				// Only status code 0 counts as success. Any other code takes the error path.
				if (response.getStatusCode() == 0) {

					this.listener.activity.handler.post(new DestinationToastTask(this));

				} else {

					// The error text is handed over through pageTitle.
					this.listener.activity.pageTitle = response.getErrorMessage();

					this.listener.activity.handler.post(new DestinationListErrorRunnable(this));

				}

			}

		} catch (Exception e) {

			// Any exception, including a bad tag or a missing key, is only logged.
			e.printStackTrace();

			LogUtil.log(e.getMessage());

		}

	}

}
