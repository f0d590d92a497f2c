/*
 * Sends the saved tag at a position to the logged-in device as its destination. It builds a JSON
 * request from that tag's point, name, tag, road id, district and address, adds a timestamp, a
 * timeout of 7200 and setby "self", then calls setDestination. A zero status posts the success
 * runnable; any other status stores the error in pendingText and posts the failure runnable.
 */
package com.welravia.txb.activity.navigation;

import java.util.Date;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.LogUtil;

class SendToXiaobaoTask implements Runnable {

	final MyNavigationActivity activity;

	private final int position;

	SendToXiaobaoTask(MyNavigationActivity activity, int position) {

		this.activity = activity;

		this.position = position;

	}

	@Override
	public void run() {

		try {

			JSONObject object = new JSONObject();

			// The timestamp is the current time, formatted by DateUtils.
			object.put("timestamp", DateUtils.formatDate(new Date()));

			object.put("timeout", 7200);

			// Every field is read from activity.tags at send time, so position must still be valid
			// for the current list.
			object.put("point", activity.tags.get(position)
				.getPoint());

			object.put("name", activity.tags.get(position)
				.getName());

			object.put("tag", activity.tags.get(position).getTag());

			object.put("roadId", activity.tags.get(position)
				.getRoadId());

			object.put("district", activity.tags.get(position)
				.getDistrict());

			object.put("address", activity.tags.get(position)
				.getAddress());

			object.put("setby", "self");

			String rawData = this.activity.serviceHelper.setDestination(
				LoginPrefs.getDeviceId(), object);

			ApiResponse response = new ApiResponse(rawData);

			if (response.getStatusCode() == 0) {

				this.activity.handler.post(new SendToXiaobaoSuccessRunnable(this));

			} else {

				this.activity.pendingText = response.getErrorMessage();

				this.activity.handler.post(new SendToXiaobaoFailureRunnable(this));

			}

		} catch (Exception e) {

			// Exceptions are printed and logged, and no runnable is posted.
			e.printStackTrace();

			LogUtil.log(e.getMessage());

		}

	}

}
