/*
 * Follows a signed-in user with a bound box from UserManageActivity to the unbind page and
 * confirms with the ActionDialog's second button. The box must then be unbound both on the server
 * and in LoginPrefs. Logout on DeviceManageActivity_ must finish both pages, clear the stored
 * tokens and make the server reject the old refresh token. A fresh boot screen then leads to
 * UserLoginActivity.
 */
package com.welravia.txb.activity.account;

import static com.welravia.txb.Screens.open;
import static com.welravia.txb.Screens.texts;
import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.user.BootScreenActivity;
import com.welravia.txb.activity.user.UserLoginActivity;
import com.welravia.txb.activity.user.UserManageActivity;
import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.Device;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.util.PrefsUtil;
import com.welravia.txb.widget.ActionDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile → device management: unbind the box, then log out from the "no device" page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	@Test
	public void boxIsUnboundThenLogoutClearsTheLogin() throws Exception {
		String userId = TestUsers.signIn(rule.standIn(), "13800000501", "secret1", "860000000000501").getUserProfile().getId();
		// Read before logout, so the server can later be asked whether it still accepts this
		// token.
		String refreshToken = LoginPrefs.getRefreshToken();
		UserManageActivity profile = Robolectric.buildActivity(UserManageActivity.class).setup().get();
		profile.findViewById(R.id.user_reload_row).performClick();
		// The click only records an intent; waitForStarted polls until it appears and open builds
		// that screen.
		DeviceUnbundActivity_ unbind = open(waitForStarted(), DeviceUnbundActivity_.class);
		assertTrue(texts(unbind), texts(unbind).contains("设备号：860000000000501"));

		unbind.findViewById(R.id.unbund_confirm).performClick();
		ActionDialog dialog = (ActionDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.action_dialog_second).performClick();
		DeviceManageActivity_ manage = open(waitForStarted(), DeviceManageActivity_.class);
		assertEquals("已解除绑定", ShadowToast.getTextOfLatestToast());
		assertTrue(unbind.isFinishing());
		// A 404 from getOwnerDevice means the user has no device bound any more.
		assertEquals(404, new Device(new UserApi().getOwnerDevice(userId)).getStatusCode());
		assertEquals("", LoginPrefs.getDeviceId());
		assertEquals("", LoginPrefs.getSsid());
		assertTrue(texts(manage), texts(manage).contains("尚未绑定设备"));

		manage.findViewById(R.id.btn_log_out).performClick();
		assertTrue(manage.isFinishing());
		assertTrue(profile.isFinishing());
		// The refresh token is not cleared at once, so its removal is polled before the other
		// settings are checked.
		waitFor(() -> "".equals(PrefsUtil.getString("login_refreshToken", "")));
		assertEquals("", PrefsUtil.getString("login_userId", ""));
		// The old refresh token is passed in place of a password; 401 shows the server no longer
		// honours it.
		assertEquals(401, new ApiResponse(new UserApi().login("", "", refreshToken)).getStatusCode());

		// With no login saved, the boot screen must route to login.
		Robolectric.buildActivity(BootScreenActivity.class).setup();
		open(waitForStarted(), UserLoginActivity.class);
	}
}
