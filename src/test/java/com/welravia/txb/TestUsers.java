/*
 * Makes users through UserApi against BackendStandIn, replaying the SMS-code flow with the code
 * BackendStandIn keeps for each mobile. register asks for a nonce, verifies the hashed code plus
 * nonce, then registers with the hashed password. signIn builds on it: it can bind an IMEI, then
 * logs in and stores the tokens in LoginPrefs.
 */
package com.welravia.txb;

import static org.junit.Assert.assertEquals;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.NonceResponse;
import com.welravia.txb.model.TokenResponse;
import com.welravia.txb.server.BackendStandIn;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.util.ValidationUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test helper: users made through the stand-in's SMS flow, as the register screens make them. */
public class TestUsers {

	public static TokenResponse register(BackendStandIn standIn, String mobile, String password) throws Exception {
		UserApi api = new UserApi();
		NonceResponse nonce = new NonceResponse(api.requestSmsCode(mobile, "register"));
		// Status 0 means success; any other value fails here, before a verify code is built from a
		// missing nonce.
		assertEquals(0, nonce.getStatusCode());
		JSONObject body = new JSONObject();
		body.put("nonce", nonce.getNonce());
		body.put("serverTime", nonce.getServerTime());
		body.put("mobile", mobile);
		// The verify code is the SHA-256 hex of the SMS code followed by the nonce;
		// standIn.smsCode reads the code sent to this mobile.
		body.put("verifyCode", ValidationUtils.sha256Hex(standIn.smsCode(mobile) + nonce.getNonce()));
		assertEquals(0, new ApiResponse(api.verifySmsCode(body)).getStatusCode());
		// The same body, already verified, gets the hashed password and an empty imei for
		// register, so the password never travels in clear.
		body.put("password", ValidationUtils.sha256Hex(password));
		body.put("imei", "");
		return new TokenResponse(api.register(mobile, body));
	}

	/** Registers, binds the box with this IMEI unless it is null, logs in and saves the login as the app does. */
	public static TokenResponse signIn(BackendStandIn standIn, String mobile, String password, String imei) throws Exception {
		TokenResponse registered = register(standIn, mobile, password);
		UserApi api = new UserApi();
		if (imei != null) {
			api.bindDevice(registered.getUserProfile().getId(), imei);
		}
		// The empty last argument logs in by password; DeviceManageTest passes a refresh token
		// there instead, with empty mobile and password.
		TokenResponse login = new TokenResponse(api.login(mobile, ValidationUtils.sha256Hex(password), ""));
		// Saving the login as the app does lets screens start signed in.
		LoginPrefs.saveLogin(RuntimeEnvironment.getApplication(), login);
		LoginPrefs.setUserName(mobile);
		return login;
	}
}
