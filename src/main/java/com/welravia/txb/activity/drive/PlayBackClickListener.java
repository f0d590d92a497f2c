/*
 * Sends a click on the play screen's back button to the activity's normal back handling.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

// 返回按钮监听器
class PlayBackClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	PlayBackClickListener(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
