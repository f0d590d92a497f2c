/*
 * Checks UserLoginActivity against accounts that TestUsers registers through rule.standIn(). login
 * fills the form, taps the button and waits for either a hint or a started screen, returning the
 * Intent or null. A good login with remember checked must open TxbFrameActivity on page 1 and
 * store a refresh token. A fresh screen must then refill the phone but not the password. Each
 * wrong input must leave its hint and no token.
 */
package com.welravia.txb.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.welravia.txb.Screens;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.UserApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	/** Fills the form, taps login and waits until a hint shows or a screen opens. */
	private static Intent login(UserLoginActivity screen, String phone, String password) throws Exception {
		screen.phoneEdit.setText(phone);
		screen.passwordEdit.setText(password);
		screen.loginButton.performClick();
		// A one-element array lets the lambda hand back the started Intent, since a lambda can
		// only capture effectively final locals.
		Intent[] next = new Intent[1];
		// The || short-circuits: when the hint is visible, started() is not called and next[0]
		// stays null, which the failure cases expect.
		Screens.waitFor(() -> screen.tipView.getVisibility() == View.VISIBLE || (next[0] = Screens.started()) != null);
		return next[0];
	}

	@Test
	public void loginOpensTheFrameAndRemembersTheAccountButNotThePassword() throws Exception {
		String userId = TestUsers.register(rule.standIn(), "13800000201", "secret1").getUserProfile().getId();
		new UserApi().bindDevice(userId, "860000000000201");
		UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		screen.rememberCheckBox.setChecked(true);
		Intent next = login(screen, "13800000201", "secret1");
		assertEquals(TxbFrameActivity.class.getName(), next.getComponent().getClassName());
		// The default -1 makes a missing pageCode extra fail the check.
		assertEquals(1, next.getIntExtra("pageCode", -1));
		// Reading prefs before the screen finishes could miss what the login thread writes.
		Screens.waitFor(screen::isFinishing); // the login thread finishes the screen after it starts the next
		assertFalse(LoginPrefs.getRefreshToken().isEmpty());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getAll().containsValue("secret1"));

		// A new screen reads the remembered account on setup.
		UserLoginActivity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		assertEquals("13800000201", again.phoneEdit.getText().toString());
		assertEquals("", again.passwordEdit.getText().toString());
	}

	@Test
	public void wrongPasswordAndBadPhoneShowTheScreensHints() throws Exception {
		TestUsers.register(rule.standIn(), "13800000202", "secret1");
		UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		assertNull(login(screen, "13800000202", "secret2"));
		assertEquals("密码错误", screen.tipView.getText().toString());
		// An empty phone is refused before any request, with the phone hint.
		assertNull(login(screen, "", "secret1"));
		assertEquals("请输入正确的手机号", screen.tipView.getText().toString());
		// Ten digits, one fewer than the numbers that log in, and also refused as a phone.
		assertNull(login(screen, "2380000020", "secret1"));
		assertEquals("请输入正确的手机号", screen.tipView.getText().toString());
		// A five-character password gets the password hint, not the wrong-password one.
		assertNull(login(screen, "13800000202", "12345"));
		assertEquals("请输入正确的密码", screen.tipView.getText().toString());
		// No failed attempt may leave a refresh token behind.
		assertEquals("", LoginPrefs.getRefreshToken());
	}
}
