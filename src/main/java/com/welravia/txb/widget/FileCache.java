/*
 * File cache whose directory is StoragePaths.getDevicePhotoDir(), created by the base constructor.
 */
package com.welravia.txb.widget;

import android.content.Context;

import com.welravia.txb.data.StoragePaths;

public class FileCache extends AbstractFileCache {
	
	public FileCache(Context context) {
		super(context);
	}

	@Override
	public String getCachePath() {
		return StoragePaths.getDevicePhotoDir();
	}
}
