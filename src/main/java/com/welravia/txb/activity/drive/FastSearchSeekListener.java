/*
 * Tracks the fast-search seek bar. While the bar is dragged, it moves the hint label and shows the
 * time at that offset from the range start. On release, it seeks playback there and refreshes the
 * time text.
 */
package com.welravia.txb.activity.drive;

import android.widget.SeekBar;

class FastSearchSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoFastSearchActivity activity;

	FastSearchSeekListener(VideoFastSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// 设置拖动条提示文本的显示位置
		activity.hintView.layout((int)(progress * activity.seekScale),
				20, activity.screenWidth, 80);
		// The base time is read back from the range label that SearchTask fills.
		String baseTime = activity.rangeTimeView.getText().toString().trim();
		// 计算拖动条提示文本（即游标）上显示的时间
		String hintTime = VideoFastSearchActivity.offsetTime(progress, baseTime);
		activity.hintView.setText(hintTime);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// 开始在新进度点播放录像
		activity.seekTo(seekBar.getProgress());
		activity.refreshTimeText();
	}
}
