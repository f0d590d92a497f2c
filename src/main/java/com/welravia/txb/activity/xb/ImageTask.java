/*
 * Mutable request record for one image load: target view, source URL, local file location,
 * requested size and the resulting drawable.
 */
package com.welravia.txb.activity.xb;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class ImageTask {
	public View view;
	public ViewGroup viewGroup;
	public String url;
	public Drawable drawable;

	public String directory;
	public String fileName;

	public int resourceId = -1;
	public int reqWidth = 9999;
	public int reqHeight = 9999;
	public int tag = -1;

	public String getFilePath() {
		String fileDir = directory;
		// Only directory is null-checked; fileName must be non-null whenever directory is set.
		if (fileDir != null && fileName.length() > 0) {
			return fileDir + fileName;
		}

		return null;
	}
}
