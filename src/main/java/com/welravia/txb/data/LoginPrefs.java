/*
 * Keeps the logged-in user's session, profile, bound device and last car and phone positions as
 * static fields backed by key/value preferences. Most getters load a null field once from
 * PrefsUtil under a "login_" key and cache it, and most setters update the field and write
 * through, ignoring null. loadPreferences and savePreferences move a fixed group of fields in bulk
 * through the default SharedPreferences. saveLogin fills that group from a token response, saves
 * it and rebuilds the device and user folders, while clearLogin blanks part of it and saves.
 */
package com.welravia.txb.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.mapapi.model.LatLng;
import com.welravia.txb.R;
import com.welravia.txb.model.Device;
import com.welravia.txb.model.TokenResponse;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.FileUtils;
import com.welravia.txb.util.PrefsUtil;

import java.util.Date;

import org.json.JSONObject;

public class LoginPrefs {	
	public static String[] tagList;
	public static boolean[] flags;
	private static String accessToken;
	/**
	 * Only the bulk load, save and clear methods read or write this flag.
	 */
	private static boolean alertEnabled = false;
	/**
	 * avatarId is only loaded, saved and filled by saveLogin; no getter exposes it.
	 */
	private static String avatarId, avatarUrl;
	private static String carBrand;
	private static volatile String city;
	/**
	 * Cached decoded positions; each stays null while nothing is stored or the stored JSON is
	 * unreadable, so its getter re-reads storage on every call.
	 */
	private static volatile LatLng carLatLng, peopleLatLng;
	private static String deviceId, lastLogging, nickName, refreshToken,
		ssid, ssidPassword, genderLabel;
	/** 最后更新时间 */
	private static String lastUpdateTime;
	public static boolean initialized = false;
	private static volatile String userId, userName;

	public static String getAccessToken() {
		if (accessToken == null) {
			// Defaults to "" rather than null, so once loaded the value is never read again;
			// clearLogin also sets "", which this getter returns without touching storage.
			accessToken = PrefsUtil.getString("login_accessToken", Symbols.empty);
		}
		return accessToken;
	}

	public static String getAvatarUrl() {
		if (avatarUrl == null) {
			avatarUrl = PrefsUtil.getString("login_avatarUrl", Symbols.empty);
		}
		return avatarUrl;
	}

	public static String getCarBrand() {
		if (carBrand == null) {
			carBrand = PrefsUtil.getString("login_carBrand", Symbols.empty);
		}
		return carBrand;
	}
	
	public static String getCity() {
		if (city == null) {
			city = PrefsUtil.getString("login_city", Symbols.empty);
		}
		return city;		
	}

	public static LatLng getCarLatLng() {
		if (carLatLng == null) {
			String latlngCar = PrefsUtil.getString("login_latlngCar", Symbols.empty); 
			// "" means nothing is stored; the stored form is the {"lat","lng"} JSON written by
			// setCarLatLng, and parse errors leave the field null.
			if (!Symbols.empty.equals(latlngCar)) try {
				JSONObject latlng = new JSONObject(latlngCar);
				carLatLng = new LatLng(latlng.getDouble("lat"), latlng.getDouble("lng"));				
			}catch(Exception e) {}
		}
		return carLatLng;
	}

	public static LatLng getPeopleLatLng() {
		if (peopleLatLng == null) {
			String latlngPeople = PrefsUtil.getString("login_latlngPeople", Symbols.empty); 
			if (!Symbols.empty.equals(latlngPeople)) try {
				JSONObject latlng = new JSONObject(latlngPeople);
				peopleLatLng = new LatLng(latlng.getDouble("lat"), latlng.getDouble("lng"));				
			}catch(Exception e) {}
		}
		return peopleLatLng;
	}

	public static String getDeviceId() {
		if (deviceId == null) {
			// With nothing stored this gives "none" and device folders become "devices/none/...";
			// loadPreferences instead sets "" for a missing key.
			deviceId = PrefsUtil.getString("login_deviceId", "none");
		}
		return deviceId;
	}
	
	public static String getGenderLabel() {
		if (genderLabel == null) {
			// Any value other than "female", a missing one included, maps to the gender1 label.
			String gender = PrefsUtil.getString("login_userGender", Symbols.empty);
			if ("female".equals(gender)) {
				genderLabel = TxbApplication.getInstance().getResources().getString(R.string.gender2);
			}else { // null or male
				genderLabel = TxbApplication.getInstance().getResources().getString(R.string.gender1);
			}
		}
		return genderLabel;
	}

	public static String getLastUpdateTime() {
		if (lastUpdateTime == null) {
			// With nothing stored, the current time formatted by DateUtils is cached but not
			// written until setLastUpdateTime runs.
			lastUpdateTime = PrefsUtil.getString("lastUpdateTime", DateUtils.formatDate(new Date()));
		}
		return lastUpdateTime;
	}

	public static String getNickName() {
		if (nickName == null) {
			nickName = PrefsUtil.getString("login_nickName", Symbols.empty);
		}
		return nickName;
	}

	/**
	 * Pass-through with no caching; missing keys give "".
	 */
	public static String getPreference(String name) {
		return PrefsUtil.getString(name, Symbols.empty);
	}

	public static String getRefreshToken() {
		if (refreshToken == null) {
			refreshToken = PrefsUtil.getString("login_refreshToken", Symbols.empty);
		}
		return refreshToken;
	}

	public static String getUserId() {
		if (userId == null) {
			userId = PrefsUtil.getString("login_userId", Symbols.empty);
		}
		return userId;
	}

	public static String getUserName() {
		if (userName == null) {
			userName = PrefsUtil.getString("login_userName", Symbols.empty);
		}
		return userName;
	}

	public static String getSsid() {
		if (ssid == null) {
			ssid = PrefsUtil.getString("login_ssid", Symbols.empty);
		}
		return ssid;
	}

	public static String getSsidPassword() {
		if (ssidPassword == null) {
			ssidPassword = PrefsUtil.getString("login_ssidPassword", Symbols.empty);
		}
		return ssidPassword;
	}

	/**
	 * Stores the localized label in the cache and the plain "female" or "male" key, which
	 * getGenderLabel maps back.
	 */
	public static void setGender(boolean female) {
		if (female) {
			genderLabel = TxbApplication.getInstance().getResources().getString(R.string.gender2);
			PrefsUtil.putString("login_userGender", "female");
		}else {
			genderLabel = TxbApplication.getInstance().getResources().getString(R.string.gender1);
			PrefsUtil.putString("login_userGender", "male");
		}
	}

	public static void setCity(String city) {
		if (city != null) {
			LoginPrefs.city = city;
			PrefsUtil.putString("login_city", city);
		}
	}

	public static void setNickName(String nickName) {
		if (nickName != null) {
			LoginPrefs.nickName = nickName;
			PrefsUtil.putString("login_nickName", nickName);
		}
	}

	public static void setUserName(String userName) {
		if (userName != null) {
			LoginPrefs.userName = userName;
			PrefsUtil.putString("login_userName", userName);
		}
	}

	public static void setCarBrand(String carBrand) {
		if (carBrand != null) {
			LoginPrefs.carBrand = carBrand;
			PrefsUtil.putString("login_carBrand", carBrand);
		}
	}

	public static void setLastUpdateTime(String lastUpdateTime) {
		if (lastUpdateTime != null) {
			LoginPrefs.lastUpdateTime = lastUpdateTime;
			PrefsUtil.putString("lastUpdateTime", lastUpdateTime);
		}
	}

	public static void putPreference(String name, String value) {
		PrefsUtil.putString(name, value);
	}

	public static void setSsid(String ssid) {
		if (ssid != null) {
			LoginPrefs.ssid = ssid;
			PrefsUtil.putString("login_ssid", ssid);
		}
	}

	public static void setSsidPassword(String ssidPassword) {
		if (ssidPassword != null) {
			LoginPrefs.ssidPassword = ssidPassword;
			PrefsUtil.putString("login_ssidPassword", ssidPassword);
		}
	}

	public static void setDeviceId(String id) {
		if (id != null) {
			deviceId = id;
			PrefsUtil.putString("login_deviceId", id);
		}
	}

	/** 当前用户位置 */
	public static void setPeopleLatLng(LatLng latlng) {
		// Stored as JSON with "lat" and "lng"; a JSON failure is ignored, so the cached field can
		// change even when nothing is written.
		if (latlng != null) {
			peopleLatLng = latlng;
			try {
				JSONObject json = new JSONObject();
				json.put("lat", latlng.latitude);
				json.put("lng", latlng.longitude);
				PrefsUtil.putString("login_latlngPeople", json.toString());
			}catch(Exception e) {}
		}
	}
	
	/** 车载设备位置 */
	public static void setCarLatLng(LatLng latlng) {
		if (latlng != null) {
			carLatLng = latlng;
			try {
				JSONObject json = new JSONObject();
				json.put("lat", latlng.latitude);
				json.put("lng", latlng.longitude);
				PrefsUtil.putString("login_latlngCar", json.toString());
			}catch(Exception e) {}
		}
	}

	public static void loadPreferences(Context context) {
		// Reads only the listed fields; missing keys become "" and the alert flag false, while
		// ssidPassword, gender, positions and lastUpdateTime are left as they are.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		accessToken = prefs.getString("login_accessToken", Symbols.empty);
		alertEnabled = prefs.getBoolean("login_alertEnabled", false);
		city = prefs.getString("login_city", Symbols.empty);
		deviceId = prefs.getString("login_deviceId", Symbols.empty);
		lastLogging = prefs.getString("login_lastLogging", Symbols.empty);
		nickName = prefs.getString("login_nickName", Symbols.empty);
		refreshToken = prefs.getString("login_refreshToken", Symbols.empty);
		ssid = prefs.getString("login_ssid", Symbols.empty);
		userId = prefs.getString("login_userId", Symbols.empty);
		carBrand = prefs.getString("login_carBrand", Symbols.empty);
		avatarId = prefs.getString("login_avatarId", Symbols.empty);
		avatarUrl = prefs.getString("login_avatarUrl", Symbols.empty);
	}

	public static void savePreferences(Context context) {
		// Writes the current field values; a field never loaded is still null, and putString with
		// null removes that key in SharedPreferences.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("login_accessToken", accessToken);
		editor.putBoolean("login_alertEnabled", alertEnabled);
		editor.putString("login_city", city);
		editor.putString("login_deviceId", deviceId);
		editor.putString("login_lastLogging", lastLogging);
		editor.putString("login_nickName", nickName);
		editor.putString("login_refreshToken", refreshToken);
		editor.putString("login_ssid", ssid);
		editor.putString("login_userId", userId);
		editor.putString("login_carBrand", carBrand);
		editor.putString("login_avatarId", avatarId);
		editor.putString("login_avatarUrl", avatarUrl);
		// commit writes synchronously, so the values are stored before the calling login or logout
		// step continues.
		editor.commit();
	}

	private static void refreshStoragePaths() {
		// Deletes the whole video folder of the current device id, then recreates its thumbnail
		// subfolder and the photo, user and update folders.
		FileUtils.deleteRecursive(StoragePaths.getDeviceVideoDir());
		FileUtils.makeDirs(StoragePaths.getDeviceVideoDir() + ServerConfig.thumbnailFolder);
		FileUtils.makeDirs(StoragePaths.getDevicePhotoDir());
		FileUtils.makeDirs(StoragePaths.getUserDir());
		FileUtils.makeDirs(StoragePaths.getUpdateDir());
	}

	/**
	 * Saves the bound device: id, ssid, car brand (car.model.brand) and ssid password.
	 */
	public static void saveCarInfo(Device device) {
		// Each value goes through its setter, so null parts are skipped and the rest are written
		// through; the brand needs a car and model on the device.
		LoginPrefs.setDeviceId(device.getId());
		LoginPrefs.setSsid(device.getSsid());
		LoginPrefs.setCarBrand(device.getCar().getModel().getBrand());
		LoginPrefs.setSsidPassword(device.getSsidPassword());
	}
	
	public static void saveLogin(Context context, TokenResponse res) {
		// Fields are assigned directly and persisted by savePreferences below; ssidPassword and
		// gender use setters because they are outside that bulk group.
		userId = res.getUserProfile().getId();
		lastLogging = res.getUserProfile().getLastLogging().getTimestamp();
		accessToken = res.getAccessToken();
		nickName = res.getUserProfile().getNickName();
		ssid = res.getSessionConfig().getSsid();
		setSsidPassword(res.getSessionConfig().getSsidPassword());
		deviceId = res.getSessionConfig().getId();
		refreshToken = res.getRefreshToken();
		carBrand = res.getSessionConfig().getCar().getModel().getBrand();
		avatarId = res.getUserProfile().getAvatarId();
		avatarUrl = res.getUserProfile().getAvatarUrl();
		setGender("female".equals(res.getUserProfile().getGender()));
		savePreferences(context);
		// Runs last because the folder paths are built from the userId and deviceId set above.
		refreshStoragePaths();
	}

	public static void clearLogin(Context context) {
		// Only the session fields are blanked; carBrand, avatar, city, ssidPassword, gender and
		// positions are kept.
		accessToken = Symbols.empty;
		userId = Symbols.empty;
		lastLogging = Symbols.empty;
		nickName = Symbols.empty;
		ssid = Symbols.empty;
		deviceId = Symbols.empty;
		refreshToken = Symbols.empty;
		alertEnabled = false;
		savePreferences(context);
	}
}
