/*
 * The tapped row's index comes from the view's tag and selects a JSON string in the activity's
 * poiJsonList. The route runs from the car's position to the row's lat and lng. A row whose drive
 * text is still loading, or reports a failed distance, shows a toast instead of opening the
 * screen.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.UiUtil;

// 列表的点击事件监听类，点击后跳转到路线方案页面
class DestinationItemClickListener implements View.OnClickListener {
	DestinationItemClickListener(DestinationListActivity destinationlistactivity) {
		activity = destinationlistactivity;
	}

	@Override
	public void onClick(View view) {
		int position = ((Integer) view.getTag()).intValue();
		Intent intent = new Intent(activity, RouteSchemeActivity.class);
		// The start point is the car's last known position from LoginPrefs, read once for each
		// coordinate.
		intent.putExtra("startLat", LoginPrefs.getCarLatLng().latitude);
		intent.putExtra("startLon", LoginPrefs.getCarLatLng().longitude);
		JSONObject json;
		try {
			json = new JSONObject((String) activity.poiJsonList.get(position));
			// Rows are sorted out by the prefix of their drive text: a loading row gets a wait
			// notice and a failed row shows its own text.
			if (json.getString("driveText").startsWith("加载中")) {
				UiUtil.showShortToast(activity, "请在加载完成后再点击该按钮");
				return;
			} else if (json.getString("driveText").startsWith("距离测算失败")) {
				UiUtil.showShortToast(activity, json.getString("driveText"));
				return;
			}
			intent.putExtra("endLat", json.getDouble("lat"));
			intent.putExtra("endLon", json.getDouble("lng"));
			// The route screen sends this row as the destination, with its point as an object.
			json.put("point", new JSONObject().put("lat", json.getDouble("lat")).put("lng", json.getDouble("lng")));
			// The whole row, with the added point object, travels as one string extra.
			intent.putExtra("poiJson", json.toString());
		} catch (JSONException e) {
			// A row without a readable destination opens nothing.
			e.printStackTrace();
			return;
		}
		activity.startActivity(intent);
	}

	final DestinationListActivity activity;
}
