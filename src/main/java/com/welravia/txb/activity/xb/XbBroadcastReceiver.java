/*
 * Receiver for the main activity that handles two app broadcast actions. On the xb action it reads
 * the "action" extra. "xbIcon" refreshes two header texts from LoginPrefs and starts a background
 * load. "updateList" starts a list refresh and a reload from the server. "hasNews" shows an orange
 * new-message tip. The network action triggers a Wi-Fi state check.
 */
package com.welravia.txb.activity.xb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;

class XbBroadcastReceiver extends BroadcastReceiver {

	final XbMainActivity activity;

	XbBroadcastReceiver(XbMainActivity a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.welravia.txb.broadcast.xb")) {
			// A missing extra gives null, which none of the string checks match, so nothing
			// happens.
			String type = intent.getStringExtra("action");

			if ("xbIcon".equals(type)) {
				activity.locationText.setText(LoginPrefs.getCarBrand());
				activity.weatherText.setText(LoginPrefs.getNickName());
				activity.startBackgroundLoad();
			} else if ("updateList".equals(type)) {
				activity.listView.startRefresh();
				activity.loadRecordsFromServer();
			} else if ("hasNews".equals(type)) {
				// The tip is shown only while the header layout is hidden, so a visible header,
				// such as XbLoadTask's red retry tip, is left as it is.
				if (activity.headerView.findViewById(R.id.header_layout)
						.getVisibility() == View.GONE) {
					activity.headerView.findViewById(R.id.blue_bg)
							.setBackgroundResource(R.drawable.header_orange);
					activity.headerView.findViewById(R.id.tips).setVisibility(
							View.VISIBLE);
					((TextView) activity.headerView.findViewById(R.id.tips))
							.setText("有新消息，点击查看");
					((TextView) activity.headerView.findViewById(R.id.tips))
							.setCompoundDrawables(
									null,
									null,
									activity.getResources().getDrawable(
											R.drawable.pull_to_refresh_arrow),
									null);
					// The clear button is hidden while the new-message tip is up, and the header
					// layout is then made visible.
					activity.headerView.findViewById(R.id.clear_xb_tips)
							.setVisibility(View.GONE);
					activity.headerView.findViewById(R.id.header_layout)
							.setVisibility(View.VISIBLE);
				}
			}
		} else if (action.equals("com.welravia.txb.broadcast.network")) {
			activity.checkWifiState();
		}
	}
}
