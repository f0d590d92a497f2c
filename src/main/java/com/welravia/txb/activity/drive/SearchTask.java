/*
 * Loads the segment list for the selected video set and sets up the fast-search screen around it.
 * onPreExecute derives baseTime from the set name and shows the loading dialog, and doInBackground
 * queries videoService for the set's normal videos. On success, onPostExecute fills the activity's
 * segment fields, time labels and seek bar, then loads the first segment; on failure, it closes
 * the dialog, toasts the error and clears the controls.
 */
package com.welravia.txb.activity.drive;

import android.os.AsyncTask;
import android.widget.Toast;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.VideoListResponse;

// 向前端提交查询请求，并返回录像查询结果
class SearchTask extends AsyncTask<Void, Void, VideoListResponse> {
	final VideoFastSearchActivity activity;

	SearchTask(VideoFastSearchActivity activity) {
		super();
		this.activity = activity;
	}

	protected VideoListResponse queryVideos(Void... params) {
		return activity.videoService.getVideoItems(LoginPrefs
				.getDeviceId(), activity.videoSets[activity.videoSetIndex], "normal");
	}

	protected void showQueryResult(VideoListResponse response) {
		super.onPostExecute(response);
		// 根据返回的查询结果，解析设置录像信息，初始化所需数据结构和控件状态
		if(response.getStatusCode() == 0) {
			// 将查询到的录像信息保存
			activity.videoItems = response.getVideos();
			// 录像段总数
			activity.setCount = activity.videoItems.size();
			// Sized to setCount even when that is zero, so an empty result leaves an empty array,
			// not the previous names.
			activity.videoSetNames = new String[activity.setCount];
			if(activity.setCount > 0) {
				// videoSetNames记录拖动条所有分段起始标志串信息
				for(int i=0; i<activity.videoItems.size(); i++) {
					activity.videoSetNames[i] = activity.videoItems.get(i).getName();
				}
				// 录像分段最后一个的结束时间
				activity.currentSetName = VideoFastSearchActivity.offsetTime(10,
						VideoFastSearchActivity.toTimeString(activity.videoItems.get(activity.setCount - 1).getName()));
				// 开始设置为第一个分段
				activity.currentTime = activity.videoItems.get(0).getName();
				// 在工具条上显示录像起始时间
				activity.rangeTimeView.setText(activity.baseTime);
				// 显示起始提示时间
				activity.hintView.setText(activity.baseTime);
				// 显示结束时间
				activity.startTimeView.setText(activity.currentSetName);
				activity.refreshTimeText();
				// 根据查询的视频段总长度初始化拖动条进度长度
				activity.seekProgress = VideoFastSearchActivity.diffSeconds(activity.baseTime, activity.currentSetName);
				activity.seekBar.setEnabled(true);
				// The bar runs from baseTime to the last segment's start plus 10. seekScale maps
				// progress to the hint's x position: a width of 800 and a seekProgress of 400 give
				// 800/400*0.8 = 1.6, so progress 400 puts the hint at x 640.
				activity.seekBar.setMax(activity.seekProgress);
				// 设置进度为0，后续根据拖动信号再具体设置
				activity.seekBar.setProgress(0);
				// 设置拖动条上百分比提示框与拖动条进度百分比比例
				activity.seekScale = (float) (activity.screenWidth / 
						(float)activity.seekProgress * 0.8);
				// 显示录像信息
				activity.loadVideoInfo(activity.currentTime);
			} else {
				// 目前没有查询到数据
				activity.loadingDialog.dismiss();
			}
		} else {
			// On success the dialog stays open past this method and is closed later, for example
			// after a thumbnail is shown.
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, response.getErrorMessage(), Toast.LENGTH_LONG).show();
			activity.seekBar.setEnabled(false);
			activity.seekBar.setProgress(0);
			activity.rangeTimeView.setText("");
			activity.hintView.setText("");
			activity.startTimeView.setText("");
		}	
	}

	@Override
	protected VideoListResponse doInBackground(Void... params) {
		return queryVideos(params);
	}

	@Override
	protected void onPostExecute(VideoListResponse result) {
		showQueryResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// baseTime must be set before the query, because the success path both shows it and
		// measures the bar's range from it.
		activity.baseTime = activity.extractTime(activity.videoSets[activity.videoSetIndex]);
    	// 显示进度对话框
		activity.loadingDialog.setMessage("正在缓冲....");
		activity.loadingDialog.show();
	}
}
