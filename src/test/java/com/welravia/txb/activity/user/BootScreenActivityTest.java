package com.welravia.txb.activity.user;

import static com.welravia.txb.activity.user.Screens.open;
import static com.welravia.txb.activity.user.Screens.texts;
import static com.welravia.txb.activity.user.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.account.DeviceManageActivity_;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.server.BackendStandIn;
import com.welravia.txb.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Where the launcher sends each kind of user (the new user → Welcome: StartTest). */
@RunWith(RobolectricTestRunner.class)
public class BootScreenActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BackendStandIn standIn;

	@Before
	public void startStandIn() throws Exception {
		Screens.forgetLogin();
		standIn = BackendStandIn.start(0, folder.getRoot());
		PrefsUtil.putString("apiBase", standIn.baseUrl());
	}

	@After
	public void stopStandIn() {
		standIn.stop();
		Screens.forgetLogin();
	}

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
		TestUsers.signIn(standIn, "13800000102", "secret1", "860000000000102");
		String oldToken = LoginPrefs.getRefreshToken();
		Intent next = boot();
		assertEquals(TxbFrameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("pageCode", -1));
		assertNotEquals(oldToken, PrefsUtil.getString("login_refreshToken", ""));
	}

	@Test
	public void savedLoginWithoutBoxOpensDeviceManagement() throws Exception {
		TestUsers.signIn(standIn, "13800000103", "secret1", null);
		DeviceManageActivity_ manage = open(boot(), DeviceManageActivity_.class);
		assertTrue(texts(manage), texts(manage).contains("设备管理"));
	}

	@Test
	public void onTheBoxWifiTheDrivePageOpensWithoutLogin() throws Exception {
		TestUsers.signIn(standIn, "13800000104", "secret1", "860000000000104");
		String token = LoginPrefs.getRefreshToken();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(LoginPrefs.getSsid());
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		Intent next = boot();
		assertEquals(TxbFrameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("pageCode", -1));
		assertEquals(token, PrefsUtil.getString("login_refreshToken", ""));
	}

	@Test
	public void refusedTokenIsToldAndLoginOpens() throws Exception {
		LoginPrefs.setUserName("13800000105");
		PrefsUtil.putString("login_refreshToken", "stale");
		open(boot(), UserLoginActivity.class);
		assertEquals("认证信息无效，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
