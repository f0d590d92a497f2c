/*
 * Click listener for play-screen features that are not available yet: each click only shows a
 * short toast saying so.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

import com.welravia.txb.util.UiUtil;

class UnsupportedClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	UnsupportedClickListener(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UiUtil.showShortToast(activity, "暂不支持，敬请期待"); 
	}
}
