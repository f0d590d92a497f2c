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
	private static int userVersion = 0, deviceVersion = 0, syncVersion = 0,
			cacheVersion = 0;
	public static String tag = Symbols.empty;
	/** 服务器地址 */
	public static String mqttHost = PrefsUtil.getString("mqttHost", "203.0.113.10");
	/** 服务器端口 */
	public static int mqttPort = PrefsUtil.getInt("mqttPort", 1883);

	/**
	 * All paths read the ids from LoginPrefs at call time, so they follow the current login.
	 * Example: device photos resolve to rootDir + "/" + appFolderName + "/devices/" + deviceId +
	 * "/photos/".
	 */
	public static String getAvatarPath() {
		return StoragePaths.getUserDir() + "txb_avatar" + ".png";
	}

	public static String getDevicePhotoDir() {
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

	public static int getSyncVersion() {
		// Zero counts as not loaded and triggers AppInitializer.loadVersions on every call while
		// it stays zero.
		if (syncVersion == 0) {
			AppInitializer.loadVersions();
		}
		return syncVersion;
	}

	public static int getUserVersion() {
		if (userVersion == 0) {
			AppInitializer.loadVersions();
		}
		return userVersion;
	}

	public static void setCacheVersion(int version) {
		StoragePaths.cacheVersion = version;
	}

	public static void setDeviceVersion(int version) {
		StoragePaths.deviceVersion = version;
	}

	public static void setSyncVersion(int version) {
		StoragePaths.syncVersion = version;
	}
	
	public static void setUserVersion(int version) {
		StoragePaths.userVersion = version;
	}
}
