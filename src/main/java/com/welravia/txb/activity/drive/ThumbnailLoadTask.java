/*
 * Downloads one thumbnail from a fixed URL into a given file in the background. It then decodes
 * the file, shows it in the fast-search screen's thumbnail view and closes the loading dialog. The
 * URL and the file are set at construction, so the arguments passed to execute do not affect the
 * download.
 */
package com.welravia.txb.activity.drive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.welravia.txb.util.FileDownloader;

import java.io.File;

class ThumbnailLoadTask extends AsyncTask<String, Void, String> {
	final VideoFastSearchActivity activity;
	private final FileDownloader thumbnailLoader;
	private final String videoUrl;
	private final File thumbnailFile;
	
	ThumbnailLoadTask(VideoFastSearchActivity activity, 
			FileDownloader thumbnailLoader,
			String videoUrl,
			File thumbnailFile) {
		super();
		this.activity = activity;
		this.thumbnailLoader = thumbnailLoader;
		this.videoUrl = videoUrl;
		this.thumbnailFile = thumbnailFile;
	}

	protected String loadThumbnail(String... paths) {
		return thumbnailLoader.downloadFile(videoUrl, thumbnailFile);
	}

	protected void showThumbnail(String result) {
		super.onPostExecute(result);
		// Decodes the path that downloadFile returned; if this yields no bitmap, the view is
		// cleared and the dialog still closes.
		Bitmap bitmap = BitmapFactory.decodeFile(result);
		activity.thumbnailView.setImageBitmap(bitmap);
		// 缩略图显示之后即可关闭加载对话框
		activity.loadingDialog.dismiss();	
	}
	
	@Override
	protected String doInBackground(String... params) {
		return loadThumbnail(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showThumbnail(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
