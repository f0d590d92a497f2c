/*
 * Builds external-storage paths under a root and app folder: device photo and video folders keyed
 * by the current device id, and a user folder keyed by the current user id, both read from
 * LoginPrefs on each call. It also holds screen sizes supplied through setters, which getters
 * request from AppInitializer.loadScreenSize while zero. MQTT host and port are read from
 * preferences once at class load.
 */
package com.welravia.txb.data;

import android.os.Environment;

import com.welravia.txb.R;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.util.AppInitializer;
import com.welravia.txb.util.PrefsUtil;

public class StoragePaths {
	/** 根目录 */
	public static String rootDir = Environment.getExternalStorageDirectory().getPath();
	/** 应用目录名称 */
	public static String appFolderName = TxbApplication.getInstance().getResources().getString(R.string.folderName);
	/** 应用目录 */
	public static String appDir = Symbols.slash + appFolderName + Symbols.slash;
	/** 视频文件夹名称 */
	public static String videosFolder = "/videos/";
	/** 图片文件夹名称 */
	public static String photosFolder = "/photos/";
	/** 更新文件夹路径 */
	public static String updateFolder = "/update/";
	/** 系统相机目录 */
	public static String cameraFolder = "/DCIM/Camera/";
	private static int screenWidth = 0, screenHeight = 0, screenWidthDp = 0,
			screenHeightDp = 0;
	public static String imei = Symbols.empty;
	/** 服务器地址 */
	public static String mqttHost = PrefsUtil.getString("mqttHost", "203.0.113.10");
	/** 服务器端口 */
	public static int mqttPort = PrefsUtil.getInt("mqttPort", 1883);

	public static String getAvatarPath() {
		return StoragePaths.getUserDir() + "txb_avatar" + ".png";
	}

	public static String getDevicePhotoDir() {
		// For device id "d1" this gives rootDir + "/<folderName>/devices/d1/photos/"; the id
		// changes after a login, so callers should not cache the result.
		return rootDir + appDir + "devices/" + LoginPrefs.getDeviceId() + photosFolder;
	}

	public static String getDeviceVideoDir() {
		return rootDir + appDir + "devices/" + LoginPrefs.getDeviceId() + videosFolder;
	}

	public static String getUserDir() {
		return rootDir + appDir + "users/" + LoginPrefs.getUserId() + "/";
	}
	
	public static String getUpdateDir() {
		return rootDir + appDir + updateFolder;
	}

	public static int getScreenWidthDp() {
		// Zero counts as not loaded and triggers AppInitializer.loadScreenSize on every call while
		// it stays zero.
		if (screenWidthDp == 0) {
			AppInitializer.loadScreenSize();
		}
		return screenWidthDp;
	}

	public static int getScreenWidth() {
		// Zero means not loaded here as well, and loading is retried on each call while it stays
		// zero.
		if (screenWidth == 0) {
			AppInitializer.loadScreenSize();
		}
		return screenWidth;
	}

	public static void setScreenHeightDp(int height) {
		StoragePaths.screenHeightDp = height;
	}

	public static void setScreenHeight(int height) {
		StoragePaths.screenHeight = height;
	}

	public static void setScreenWidthDp(int width) {
		StoragePaths.screenWidthDp = width;
	}
	
	public static void setScreenWidth(int width) {
		StoragePaths.screenWidth = width;
	}
}
