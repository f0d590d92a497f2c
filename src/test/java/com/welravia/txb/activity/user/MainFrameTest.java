/*
 * Starts the main frame for a signed-in user who has a box: once to see the update offer, and once
 * on the box's Wi-Fi to see that confirming exit disconnects from it.
 */
package com.welravia.txb.activity.user;

import static com.welravia.txb.Frames.startFrame;
import static com.welravia.txb.Screens.onTheBoxWifi;
import static com.welravia.txb.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.widget.ActionDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main frame's own jobs: the update check off the box's Wi-Fi (the check itself: VerUpdateManagerTest), the exit. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	@Before
	public void signIn() throws Exception {
		// A newer app file is registered before sign-in; the version in its name, 99.0, is the
		// version the update dialog is expected to offer.
		rule.file("apk/txb-99.0.apk", new byte[] { 1, 2, 3 });
		TestUsers.signIn(rule.standIn(), "13800000701", "secret1", "860000000000701");
	}

	@Test
	public void frameStartOffersTheNewerApp() throws Exception {
		// Page 1 is the page the launcher opens when the phone is not on the box's Wi-Fi.
		startFrame(1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本99.0已发布，是否立即更新？",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void exitOnTheBoxWifiDisconnectsFromTheBox() throws Exception {
		onTheBoxWifi();
		// The session token is read before the frame starts, so the test can later see it change
		// once exit has disconnected.
		String session = NetworkUtils.fetchSessionToken();
		assertNotNull(session);
		TxbFrameActivity frame = startFrame(2);
		frame.onBackPressed();
		ActionDialog dialog = (ActionDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定退出本软件？", ((TextView) dialog.findViewById(R.id.action_dialog_title)).getText().toString());
		// The second button confirms the exit. The frame finishes at once, while the disconnect is
		// awaited separately because it completes asynchronously.
		dialog.findViewById(R.id.action_dialog_second).performClick();
		assertTrue(frame.isFinishing());
		waitFor(() -> !session.equals(NetworkUtils.fetchSessionToken()));
	}
}
