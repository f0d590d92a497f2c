/*
 * Downloads one photo in the background and shows it in the grid cell that requested it. The task
 * map carries the URL, the local image path, the position and the cell's holder. doInBackground
 * passes the map to loadBitmap, and onPostExecute, which runs on the UI thread, passes the result
 * to showResult.
 */
package com.welravia.txb.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.util.HashMap;

class ImageLoadTask extends AsyncTask {

	final PhotoAdapter adapter;

	ImageLoadTask(PhotoAdapter photoadapter) {
		super();
		adapter = photoadapter;
	}

	protected HashMap loadBitmap(HashMap params[]) {
		HashMap map = params[0];
		String url = (String) map.get(PhotoAdapter.URL_KEY);
		File file = new File((String) map.get(PhotoAdapter.IMAGE_KEY));
		// 下载文件内容
		String responseData = adapter.loader.downloadFile(url, file);

		// The map is passed on only when the downloader returns the same path it was asked to
		// write; any other reply yields null, and nothing is shown.
		if (responseData.equals(map.get(PhotoAdapter.IMAGE_KEY))) {
			return map;
		} else {
			return null;
		}
	}

	protected void showResult(HashMap result) {
		super.onPostExecute(result);
		if (result != null) {
			PhotoHolder holder = (PhotoHolder) result.get("holder");
			int position = ((Integer) result.get("position")).intValue();
			File file = new File((String) result.get(PhotoAdapter.IMAGE_KEY));
			// The photo view's tag holds the position it was last bound to. If the cell has since
			// been rebound to another position, the image is dropped so it can't land in the wrong
			// cell.
			if (((Integer) holder.photoView.getTag()).intValue() == position && file.exists() == true) {
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				holder.photoView.setImageBitmap(bitmap);
				// setItems may have rebuilt the cache shorter meanwhile.
				if (adapter.cacheEnabled && position < adapter.bitmapCache.size()) {
					adapter.bitmapCache.set(position, bitmap);
				}
			}
		}
	}

	protected Object doInBackground(Object params[]) {
		return loadBitmap((HashMap[]) params);
	}

	protected void onPostExecute(Object result) {
		showResult((HashMap) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
}
