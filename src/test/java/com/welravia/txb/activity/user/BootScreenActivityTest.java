/*
 * Starts the launcher screen in each saved-login state and checks which screen it hands over to,
 * and what happens on the way to the stored refresh token.
 */
package com.welravia.txb.activity.user;

import static com.welravia.txb.Screens.onTheBoxWifi;
import static com.welravia.txb.Screens.open;
import static com.welravia.txb.Screens.texts;
import static com.welravia.txb.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.account.DeviceManageActivity_;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.PrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Where the launcher sends each kind of user (the new user → Welcome: StartTest). */
@RunWith(RobolectricTestRunner.class)
public class BootScreenActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	/**
	 * Only the intent the launcher starts is returned; a test opens the target screen itself when
	 * it needs to inspect it.
	 */
	private static Intent boot() throws Exception {
		Robolectric.buildActivity(BootScreenActivity.class).setup();
		return waitForStarted();
	}

	@Test
	public void savedUserNameOpensLoginWithThePhoneFilledIn() throws Exception {
		LoginPrefs.setUserName("13800000101");
		UserLoginActivity login = open(boot(), UserLoginActivity.class);
		assertEquals("13800000101", login.phoneEdit.getText().toString());
	}

	@Test
	public void savedLoginWithBoxOpensTheMainFrameWithFreshTokens() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000102", "secret1", "860000000000102");
		// The old token is kept so the test can show the launcher refreshed it: after boot, the
		// value under login_refreshToken must differ from it.
		String oldToken = LoginPrefs.getRefreshToken();
		Intent next = boot();
		assertEquals(TxbFrameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("pageCode", -1));
		assertNotEquals(oldToken, PrefsUtil.getString("login_refreshToken", ""));
	}

	@Test
	public void savedLoginWithoutBoxOpensDeviceManagement() throws Exception {
		// A null device number signs in without a box, and that sends the launcher to device
		// management.
		TestUsers.signIn(rule.standIn(), "13800000103", "secret1", null);
		DeviceManageActivity_ manage = open(boot(), DeviceManageActivity_.class);
		assertTrue(texts(manage), texts(manage).contains("设备管理"));
	}

	@Test
	public void onTheBoxWifiTheDrivePageOpensWithoutLogin() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000104", "secret1", "860000000000104");
		String token = LoginPrefs.getRefreshToken();
		// On the box's Wi-Fi the launcher goes straight to frame page 2 and leaves the stored
		// token unchanged, unlike the case above, where a fresh token is stored.
		onTheBoxWifi();
		Intent next = boot();
		assertEquals(TxbFrameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("pageCode", -1));
		assertEquals(token, PrefsUtil.getString("login_refreshToken", ""));
	}

	@Test
	public void refusedTokenIsToldAndLoginOpens() throws Exception {
		LoginPrefs.setUserName("13800000105");
		// A token the server refuses leads back to login with a toast; the saved user name is
		// still what opens the login screen.
		PrefsUtil.putString("login_refreshToken", "stale");
		open(boot(), UserLoginActivity.class);
		assertEquals("认证信息无效，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
