/*
 * Holds server constants such as the port, reserved user names and media folder names, plus a
 * session token fetched through NetworkUtils on first demand and cached until cleared.
 */
package com.welravia.txb.data;

import com.welravia.txb.util.NetworkUtils;

/**
 * 服务器配置信息
 */
public class ServerConfig {
	/** 服务端口 */
	public static int serverPort = 8081;
	/** 匿名用户 */
	public static String anonymousUser = "anonymous";
	/** 系统管理员 */
	public static String adminUser = "admin";
	/** 视频文件夹名称 */
	public static String videoFolder = "videos";
	/** 车祸视频文件夹名称 */
	public static String accidentFolder = "accidents";
	/** 缩略图文件夹名称 */
	public static String thumbnailFolder = "thumbnail";
	private static String cachedToken;

	public static String getSessionToken() {
		if (cachedToken == null) {
			String token = NetworkUtils.fetchSessionToken();
			// A null fetch is not cached, so the next call fetches again.
			if (token != null) {
				cachedToken = token;
			}
		}
		return cachedToken;
	}
	
	public static void clearSessionToken() {
		cachedToken = null;
	}
}
