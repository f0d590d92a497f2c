/*
 * Background job that produces a drawable for one ImageTask and hands the task to the loader's
 * handler as message what 0. A task with an existing local file is decoded at its requested size;
 * any other task goes through loadDrawableFromSource with its URL.
 */
package com.welravia.txb.activity.xb;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import java.io.File;
import java.lang.ref.SoftReference;

class ImageLoadRunnable implements Runnable {
	final ImageLoader loader;

	private final ImageTask task;
	private final String key;

	ImageLoadRunnable(ImageLoader a, ImageTask t, String key) {
		loader = a;

		task = t;
		this.key = key;
	}

	public void run() {
		String filePath = task.getFilePath();
		// A null path, meaning no directory, is passed on unchanged to the source load.
		boolean exist = (filePath != null) && new File(filePath).exists();
		if (exist) {
			BitmapDrawable drawable = new BitmapDrawable(
					loader.decodeSampledBitmap(filePath, task.reqWidth, task.reqHeight));
			// The cache holds a soft reference, so a cached drawable can be reclaimed under memory
			// pressure and must be reloaded later.
			loader.cache.put(key, new SoftReference<Drawable>(drawable));
			task.drawable = drawable;
			Message message = loader.handler.obtainMessage(0, task);
			loader.handler.sendMessage(message);
		} else {
			Drawable drawable = loader.loadDrawableFromSource(task.url, filePath, task.reqWidth, task.reqHeight);
			loader.cache.put(key, new SoftReference<Drawable>(drawable));
			task.drawable = drawable;
			Message message = loader.handler.obtainMessage(0, task);
			loader.handler.sendMessage(message);
		}
	}
}
