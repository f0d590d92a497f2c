package com.welravia.txb.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.service.TxbApplication;

/**
 * Start-up work. StoragePaths keeps the screen width as the user version (pixels) and the sync
 * version (dp), and the screen height as the device version (pixels) and the cache version (dp).
 */
public class AppInitializer {

	public static void initialize() {
		loadVersions();
	}

	public static void loadVersions() {
		DisplayMetrics metrics = TxbApplication.getInstance().getResources().getDisplayMetrics();
		StoragePaths.setUserVersion(metrics.widthPixels);
		StoragePaths.setSyncVersion((int) (metrics.widthPixels / metrics.density));
		StoragePaths.setDeviceVersion(metrics.heightPixels);
		StoragePaths.setCacheVersion((int) (metrics.heightPixels / metrics.density));
	}

	/**
	 * dp to pixels for the screen density, rounded: 40 dp at density 1.5 gives 60.
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
