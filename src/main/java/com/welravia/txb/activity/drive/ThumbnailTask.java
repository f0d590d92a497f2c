/*
 * Requests the thumbnail for one video name through videoService in the background, then passes
 * the first result's path and the name to saveThumbnail. loadThumbnail returns null, so
 * onPostExecute acts only on a stored error: it closes the loading dialog and toasts the server
 * message.
 */
package com.welravia.txb.activity.drive;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.Video;
import com.welravia.txb.model.VideoListResponse;
import com.welravia.txb.util.UiUtil;

class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
	/**
	 * Set in the background only for a nonzero status. It is cleared in onPreExecute only when the
	 * dialog was not already open.
	 */
	private String errorMessage;
	final VideoFastSearchActivity activity;

	ThumbnailTask(VideoFastSearchActivity activity) {
		super();
		this.activity = activity;
	}
	
	// 异步下载缩略图
	protected Bitmap loadThumbnail(String... paths) {
		VideoListResponse response = activity.videoService.getVideoThumbnails(
				LoginPrefs.getDeviceId(), new String[] {paths[0]});
		// Checking the size first means an empty result skips saveThumbnail and leaves pathName
		// unchanged.
		if(response.getVideos().size() > 0) {
			activity.pathName = ((Video) response.getVideos().get(0)).getThumbnail();
			activity.saveThumbnail(activity.pathName, paths[0]);
		}
		if(response.getStatusCode() != 0) {
			errorMessage = response.getErrorMessage();
		}
		// 此时没有及时获取，不需要向前端返回，等待广播
		return null;
	}

	// 显示缩略图
	protected void showThumbnail(Bitmap result) {
		super.onPostExecute(result);
		// 如果已经获取，直接显示
		if(result != null) {
			activity.thumbnailView.setImageBitmap(result);
			// 缩略图显示之后即可关闭加载对话框
			activity.loadingDialog.dismiss();
        }
		if(errorMessage != null) {
			activity.loadingDialog.dismiss();
			UiUtil.showShortToast(activity, errorMessage);
		}
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		return loadThumbnail(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showThumbnail(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
    	// 显示进度对话框
		if(!activity.loadingDialog.isShowing()) {
			activity.loadingDialog.setMessage("正在缓冲....");
			activity.loadingDialog.show();
			errorMessage = null;
		}
	}
}
