/*
 * Runs on the play screen's UI thread to show one video's address and to set the favourite
 * controls for the folder type the video came from.
 */
package com.welravia.txb.activity.drive;

import android.view.View;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.model.Video;

class VideoInfoUpdater implements Runnable {
	final VideoPlayActivity activity;
	private final Video item;
	private final String type;
	
	VideoInfoUpdater(VideoPlayActivity activity, Video item,
			String type) {
		super();
		this.activity = activity;
		this.item = item;
		this.type = type;
	}

	@Override
	public void run() {
		TextView locationView = (TextView)activity
				.findViewById(R.id.locationText);
		String location = item.getAddress();
		// A null or empty address shows the location_unknown string instead.
		if(location == null || "".equals(location)) {
			locationView.setText(activity.getText(R.string.location_unknown));
		} else {
			locationView.setText(item.getAddress());
		}
		// 根据视频目录显示相应控件
		if("event".equals(type)) {
			// Event videos hide the favourite menu and show the label instead; the other two
			// branches do the reverse and differ only in the icon.
			activity.menuView.setVisibility(View.INVISIBLE);
			activity.labelView.setVisibility(View.VISIBLE);
			activity.fetching = false;
		} else if("favourite".equals(type)) {
			activity.menuView.setVisibility(View.VISIBLE);
			// 显示收藏星标图标
			activity.menuView.setImageResource(R.drawable.btn_play_collected_selector);
			activity.labelView.setVisibility(View.INVISIBLE);
			// True marks the video as already a favourite, so CollectTask sends a remove request
			// on the next click.
			activity.fetching = true;
		} else {
			activity.menuView.setVisibility(View.VISIBLE);
			// 显示未收藏图标
			activity.menuView.setImageResource(R.drawable.btn_play_uncollected_selector);
			activity.labelView.setVisibility(View.INVISIBLE);
			activity.fetching = false;
		}
	}

}
