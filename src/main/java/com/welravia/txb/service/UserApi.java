package com.welravia.txb.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account, device and app-update requests on the /xbot/v1 endpoints. Every method returns the
 * reply text; callers wrap it in a response model.
 */
public class UserApi {

	// 登录：手机号+密码，或两者为空时用refreshToken
	public String login(String mobile, String password, String refreshToken) throws JSONException {
		JSONObject body = new JSONObject();
		body.put("mobile", mobile);
		body.put("password", password);
		body.put("refreshToken", refreshToken);
		return ApiClient.post("/xbot/v1/auth/login", body);
	}

	// 获取短信验证码，action为register或forgotPassword
	public String requestSmsCode(String mobile, String action) throws JSONException {
		JSONObject body = new JSONObject();
		body.put("mobile", mobile);
		body.put("action", action);
		return ApiClient.post("/xbot/v1/auth/sms", body);
	}

	// 校验短信验证码
	public String verifySmsCode(JSONObject body) {
		return ApiClient.post("/xbot/v1/auth/sms/verify", body);
	}

	// 注册
	public String register(String mobile, JSONObject body) {
		return ApiClient.post("/xbot/v1/auth/register/" + mobile, body);
	}

	// 重置密码
	public String forgotPassword(JSONObject body) {
		return ApiClient.put("/xbot/v1/auth/password", body);
	}

	public String logout(String userId) {
		return ApiClient.post("/xbot/v1/auth/logout/" + userId, null);
	}

	// 绑定设备
	public String bindDevice(String userId, String imei) throws JSONException {
		JSONObject body = new JSONObject();
		body.put("imei", imei);
		return ApiClient.post("/xbot/v1/owners/" + userId + "/device", body);
	}

	public String getOwnerDevice(String userId) throws JSONException {
		return ApiClient.get("/xbot/v1/owners/" + userId + "/device");
	}

	// 解除绑定
	public String deleteOwnerDevice(String userId) throws JSONException {
		return ApiClient.delete("/xbot/v1/owners/" + userId + "/device");
	}

	// 修改昵称、性别
	public String updateOwner(String userId, JSONObject body) {
		return ApiClient.put("/xbot/v1/owners/" + userId, body);
	}

	// 修改车型
	public String updateDevice(String deviceId, JSONObject body) {
		return ApiClient.put("/xbot/v1/devices/" + deviceId, body);
	}

	// 获取最新版本，name为空时不限应用名
	public String getLatestApp(String name) {
		String path = "/xbot/v1/apps/latest";
		if (name != null) {
			path += "?name=" + name;
		}
		return ApiClient.get(path);
	}

	// 上报更新完成
	public String reportUpdateLog(String id, String uuid) {
		return ApiClient.post("/xbot/v1/apps/" + id + "/update-log?uuid=" + uuid, null);
	}
}
