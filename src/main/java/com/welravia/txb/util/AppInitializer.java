package com.welravia.txb.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.service.TxbApplication;

/**
 * Start-up work. StoragePaths keeps the screen width and height, in pixels and in dp.
 */
public class AppInitializer {

	public static void initialize() {
		loadScreenSize();
	}

	public static void loadScreenSize() {
		DisplayMetrics metrics = TxbApplication.getInstance().getResources().getDisplayMetrics();
		StoragePaths.setScreenWidth(metrics.widthPixels);
		StoragePaths.setScreenWidthDp((int) (metrics.widthPixels / metrics.density));
		StoragePaths.setScreenHeight(metrics.heightPixels);
		StoragePaths.setScreenHeightDp((int) (metrics.heightPixels / metrics.density));
	}

	/**
	 * dp to pixels for the screen density, rounded: 40 dp at density 1.5 gives 60.
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
