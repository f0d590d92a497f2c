/*
 * Sets a loaded drawable as the background of the view the loader finds for the task, skipping
 * null drawables and unmatched views.
 */
package com.welravia.txb.activity.xb;

import android.view.View;

class ImageViewCallback implements ImageCallback {
	final ImageLoader loader;

	ImageViewCallback(ImageLoader a) {
		loader = a;
	}

	@Override
	public void onImageLoaded(ImageTask task) {
		if (task.drawable != null) {
			View view = loader.findItemView(task);
			if (view != null) {
				view.setBackgroundDrawable(task.drawable);
			}
		}
	}
}
