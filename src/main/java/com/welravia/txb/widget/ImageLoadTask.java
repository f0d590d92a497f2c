package com.welravia.txb.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.util.HashMap;

/**
 * Downloads a photo in the background for PhotoAdapter. The photo is set on the cell only if the
 * cell still shows the same position.
 */
class ImageLoadTask extends AsyncTask {

	final PhotoAdapter adapter;

	ImageLoadTask(PhotoAdapter photoadapter) {
		super();
		adapter = photoadapter;
	}

	protected HashMap loadBitmap(HashMap params[]) {
		HashMap map = params[0];
		final HashMap params0 = map;
		String url = (String) params0.get(PhotoAdapter.URL_KEY);
		File file = new File((String) params0.get(PhotoAdapter.IMAGE_KEY));
		// 下载文件内容
		String responseData = adapter.loader.downloadFile(url, file);

		// A download counts as successful only when downloadFile returns the target path. Any
		// other result yields null, and nothing is shown.
		if (responseData.equals((String) params0.get(PhotoAdapter.IMAGE_KEY))) {
			return params0;
		} else {
			return null;
		}
	}

	protected void showResult(HashMap result) {
		final HashMap result0 = result;
		super.onPostExecute(result0);
		if (result0 != null) {
			PhotoHolder holder = (PhotoHolder) result0.get("holder");
			int position = ((Integer) result0.get("position")).intValue();
			File file = new File((String) result0.get(PhotoAdapter.IMAGE_KEY));
			// The holder may have been recycled for another row since the request, so results for
			// a different position are dropped.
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
		Object aobj[] = params;
		final Object params0[] = aobj;
		return loadBitmap((HashMap[]) params0);
	}

	protected void onPostExecute(Object result) {
		Object obj = result;
		final Object result0 = obj;
		showResult((HashMap) result0);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
}
