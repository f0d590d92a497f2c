/*
 * Drives registration and password reset through the app's own screens under Robolectric. A start
 * screen opens CheckCaptchaActivity, and verify asks for an SMS code that rule.standIn() keeps,
 * proves a wrong code is refused, then enters the right one to reach SetPasswordActivity. submit
 * fills both password fields and taps submit. Each test then checks which screen the flow lands
 * on. It also logs in through UserApi with the SHA-256 hex of the password, to show the account
 * holds the new password.
 */
package com.welravia.txb.activity.user;

import static com.welravia.txb.Screens.open;
import static com.welravia.txb.Screens.started;
import static com.welravia.txb.Screens.texts;
import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.account.DeviceManageActivity_;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.TokenResponse;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.util.ValidationUtils;
import com.welravia.txb.widget.ActionDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Register and forgot password: CheckCaptcha (SMS code), SetPassword, then the "registered" step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	/** Asks for a code on the captcha screen, refuses a wrong one and opens SetPassword with the right one. */
	private SetPasswordActivity verify(CheckCaptchaActivity captcha, String phone) throws Exception {
		captcha.phoneEdit.setText(phone);
		captcha.resendButton.performClick();
		// Waits for the code to exist and for the button to be disabled, so the countdown has
		// begun before its label is read.
		waitFor(() -> rule.standIn().smsCode(phone) != null && !captcha.resendButton.isEnabled());
		// The pattern accepts only a two-digit count from 50 to 59, so the label is the
		// countdown's and not the idle text.
		waitFor(() -> captcha.resendButton.getText().toString().matches("5\\d秒后重新发送"));
		String code = rule.standIn().smsCode(phone);
		// Makes a wrong code by changing only the sixth character: '0' becomes '1', anything else
		// becomes '0'. For example 123450 gives 123451 and 123456 gives 123450. The code needs at
		// least six characters.
		captcha.captchaEdit.setText(code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
		captcha.nextButton.performClick();
		waitFor(() -> captcha.tipView.getVisibility() == View.VISIBLE);
		assertEquals("验证码错误", captcha.tipView.getText().toString());
		// A refused code must not start any screen.
		assertNull(started());
		captcha.captchaEdit.setText(code);
		captcha.nextButton.performClick();
		// The right code is the only thing that starts the next screen, so the first started
		// intent is SetPassword's.
		return open(waitForStarted(), SetPasswordActivity.class);
	}

	private static void submit(SetPasswordActivity screen, String password, String confirm) {
		screen.passwordEdit.setText(password);
		screen.confirmEdit.setText(confirm);
		screen.submitButton.performClick();
	}

	@Test
	public void newUserRegistersWithAnSmsCodeAndGoesOnToBindTheBox() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(R.id.captchalogin).performClick();
		CheckCaptchaActivity captcha = open(started(), CheckCaptchaActivity.class);
		assertTrue(texts(captcha).contains("注册"));
		SetPasswordActivity password = verify(captcha, "13800000301");
		captcha.countdownSeconds = 1; // on to the countdown's last second
		waitFor(() -> captcha.resendButton.isEnabled());
		assertEquals("重新发送", captcha.resendButton.getText().toString());

		// Mismatched fields must stop at the hint without starting a screen.
		submit(password, "secret1", "secret2");
		assertEquals("两次输入的密码不一致", password.tipView.getText().toString());
		submit(password, "secret1", "secret1");
		UserRegisteredActivity registered = open(waitForStarted(), UserRegisteredActivity.class);
		assertTrue(texts(registered), texts(registered).contains("请选择您的车型"));
		// A fresh login checks that the server holds the password, and that LoginPrefs already
		// stores the same user id after registering.
		TokenResponse login = new TokenResponse(new UserApi().login("13800000301", ValidationUtils.sha256Hex("secret1"), ""));
		assertEquals(0, login.getStatusCode());
		assertEquals(login.getUserProfile().getId(), LoginPrefs.getUserId());
		// The plain password must appear nowhere in the default shared preferences.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(password).getAll().containsValue("secret1"));

		registered.nextButton.performClick();
		assertEquals(DeviceBundActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordIsResetThroughTheSameScreens() throws Exception {
		// The reset needs an existing account to change.
		TestUsers.register(rule.standIn(), "13800000302", "secret1");
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.phoneEdit.setText("13800000302");
		login.forgotPasswordLink.performClick();
		CheckCaptchaActivity captcha = open(started(), CheckCaptchaActivity.class);
		assertTrue(texts(captcha).contains("重置密码"));
		SetPasswordActivity password = verify(captcha, "13800000302");
		submit(password, "secret9", "secret9");
		// Success shows an ActionDialog, whose first button carries the message and moves on.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("密码设置成功", ((TextView) dialog.findViewById(R.id.action_dialog_first)).getText().toString());
		dialog.findViewById(R.id.action_dialog_first).performClick();
		assertEquals(DeviceManageActivity_.class.getName(), started().getComponent().getClassName());
		assertEquals(0, new TokenResponse(new UserApi().login("13800000302", ValidationUtils.sha256Hex("secret9"), "")).getStatusCode());
		// A nonzero status shows the old password no longer works.
		assertNotEquals(0, new TokenResponse(new UserApi().login("13800000302", ValidationUtils.sha256Hex("secret1"), "")).getStatusCode());
	}
}
