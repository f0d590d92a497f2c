/*
 * Receives an ImageTask whose drawable field carries the loaded image, which may be null.
 */
package com.welravia.txb.activity.xb;

public interface ImageCallback {
	abstract void onImageLoaded(ImageTask task);
}
