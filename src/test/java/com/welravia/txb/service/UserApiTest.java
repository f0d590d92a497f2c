/*
 * Exercises UserApi's login and SMS-code calls against the server behind StandInRule. Each raw
 * answer is wrapped in a response class to read its status, profile, tokens and error text.
 * Passwords are passed to login as the lower-case hex SHA-256 of their UTF-8 bytes, made by
 * sha256Hex.
 */
package com.welravia.txb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.model.NonceResponse;
import com.welravia.txb.model.TokenResponse;

import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	/**
	 * Each digest byte becomes two lower-case hex digits padded by %02x, so a byte of 10 gives
	 * "0a" and the 32-byte digest gives 64 characters.
	 */
	static String sha256Hex(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	@Test
	public void registeredUserLogsInOnlyWithItsPassword() throws Exception {
		TokenResponse registered = TestUsers.register(rule.standIn(), "13800000001", "secret1");
		assertEquals(0, registered.getStatusCode());

		UserApi api = new UserApi();
		TokenResponse login = new TokenResponse(api.login("13800000001", sha256Hex("secret1"), ""));
		assertEquals(0, login.getStatusCode());
		assertEquals(registered.getUserProfile().getId(), login.getUserProfile().getId());
		assertFalse(login.getAccessToken().isEmpty());

		// With empty mobile and password and only the refresh token from the first login, login
		// must still return the registered user's id.
		TokenResponse refreshed = new TokenResponse(api.login("", "", login.getRefreshToken()));
		assertEquals(registered.getUserProfile().getId(), refreshed.getUserProfile().getId());

		TokenResponse refused = new TokenResponse(api.login("13800000001", sha256Hex("wrong"), ""));
		assertEquals("密码错误", refused.getErrorMessage());
		// An unregistered number must get an error text that differs from the one for a wrong
		// password on a registered number.
		assertEquals("账号尚未注册",
				new TokenResponse(api.login("13900000009", sha256Hex("secret1"), "")).getErrorMessage());
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		UserApi api = new UserApi();
		NonceResponse nonce = new NonceResponse(api.requestSmsCode("13800000002", "register"));
		JSONObject body = new JSONObject();
		body.put("nonce", nonce.getNonce());
		body.put("serverTime", nonce.getServerTime());
		body.put("mobile", "13800000002");
		// The verifyCode is the SHA-256 of a code text followed by the nonce, and this code text
		// is not one the server issued. The server must therefore answer with its wrong-code
		// error.
		body.put("verifyCode", sha256Hex("000000x" + nonce.getNonce()));
		assertEquals("验证码错误", new ApiResponse(api.verifySmsCode(body)).getErrorMessage());
	}
}
