/*
 * Wraps a JSON reply from the server and reads its nested status object. getStatusCode turns
 * status.code into an int, and getErrorMessage maps that code and the English status.message to a
 * Chinese text for display. The json field is never left null: unparsable text or a null object
 * gives an empty JSONObject.
 */
package com.welravia.txb.data;

import org.json.JSONObject;

public class ApiResponse {

	JSONObject json;

	public ApiResponse(String jsonStr) {
		try {
			this.json = new JSONObject(jsonStr);
		}catch(Exception e) {
			// invalid JSON string
			this.json = new JSONObject();
			e.printStackTrace();
		}
	}

	public ApiResponse(JSONObject json) {
		if (json != null) {
			this.json = json;
		}else {
			this.json = new JSONObject();
		}
	}
	
	public String toJsonString() {
		return json != null ? json.toString() : Symbols.empty;
	}
	
	public int getStatusCode() {
		// 404 is returned when status or its code is missing or unreadable; 200 is reported as 0,
		// so callers compare success against 0.
		int code = 404;
		try {
			JSONObject status = json.getJSONObject("status");
			code = status.getInt("code");
			if (code == 200) {
				code = 0;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return code;
	}
	
	public String getErrorMessage() {
		String message = "网络错误，详细信息请查看日志";
		// Codes -1, -2 and -3 get fixed texts without reading the JSON; every other code, 0
		// included, reads status.message.
		switch(getStatusCode()) {
		case -1: message = "服务器异常，请稍后重试"; break;
		case -2: message = "您还没有打开网络连接"; break;
		case -3: message = "网络错误，详细信息请查看日志"; break;
		default: 
			try {
				// 处理业务层错误信息
				JSONObject status = json.getJSONObject("status");
				message = status.getString("message");
				// Messages are matched by prefix; a message with no match is returned as the
				// server sent it.
				if (message.startsWith("password invalid")) {
					message = "密码错误";
				}else if (message.startsWith("you has already login")) {
					message = "账号已登陆";
				}else if (message.startsWith("invalid verify code")) {
					message = "验证码错误";
				}else if (message.startsWith("you has not register yet")) {
					message = "账号尚未注册";
				}else if (message.startsWith("can't bind more")) {
					message = "该设备已被绑定";
				}else if (message.startsWith("device not exist")) {
					message = "该设备不存在";
				}else if (message.startsWith("tsd call time")) {
					message = "设备连接超时";
				}else if (message.startsWith("response time")) {
					message = "设备连接超时";
				}else if (message.startsWith("can't find the favorites for")) {
					message = "您还没有收藏常用地址";
				}else if (message.startsWith("has no user id set")) {
					message = "服务器连接断开，请重新登录";
				}else if (message.startsWith("password invalid")) {
					message = "密码错误";
				}else if (message.startsWith("can't find the activity for")) {
					message = "没有日记了";
				}else if (message.startsWith("imei is not matched, please relogin")) {
					message = "您已在其他手机登录，请重新登录";
				}else if (message.startsWith("Authority token is unvalid")) {
					message = "认证信息无效，请重新登录";
				}else if (message.startsWith("Authority token has expired; Please relogin")) {
					message = "认证信息已失效，请重新登录";
				}
			}catch(Exception e) {
				// Reached when status or message is missing; only code 404, which getStatusCode
				// also returns when status is unreadable, switches to the page-not-found text.
				switch(getStatusCode()) {
				case 404: message = "找不到目标页面"; break;
				}
				e.printStackTrace();
			}
		}
		return message;
	}
}
