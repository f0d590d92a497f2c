package com.welravia.txb.activity.user;

import static com.welravia.txb.activity.user.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.server.BackendStandIn;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.PrefsUtil;
import com.welravia.txb.widget.ActionDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The main frame's own jobs: the update check off the box's Wi-Fi (the check itself: VerUpdateManagerTest), the exit. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BackendStandIn standIn;

	@Before
	public void signIn() throws Exception {
		Screens.forgetLogin();
		File files = folder.newFolder();
		new File(files, "apk").mkdirs();
		Files.write(new File(files, "apk/txb-99.0.apk").toPath(), new byte[] { 1, 2, 3 });
		standIn = BackendStandIn.start(0, files);
		PrefsUtil.putString("apiBase", standIn.baseUrl());
		TestUsers.signIn(standIn, "13800000701", "secret1", "860000000000701");
		// off the box's Wi-Fi the frame also starts the push client: a local port where no broker listens
		StoragePaths.mqttHost = "127.0.0.1";
		try (ServerSocket socket = new ServerSocket(0)) {
			StoragePaths.mqttPort = socket.getLocalPort();
		}
	}

	@After
	public void stopStandIn() {
		standIn.stop();
		Screens.forgetLogin();
	}

	private static TxbFrameActivity openFrame(int page) {
		ActivityController<TxbFrameActivity> frame = Robolectric.buildActivity(TxbFrameActivity.class,
				new Intent().putExtra("pageCode", page)).create();
		// Robolectric's Activity.getParent() needs the frame handed to each page
		LocalActivityManager pages = ReflectionHelpers.getField(frame.get(), "localActivityManager");
		for (String label : new String[] { "0", "1", "2" }) {
			shadowOf(pages.getActivity(label)).setParent(frame.get());
		}
		return frame.start().resume().visible().get();
	}

	@Test
	public void frameStartOffersTheNewerApp() throws Exception {
		openFrame(1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本99.0已发布，是否立即更新？",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void exitOnTheBoxWifiDisconnectsFromTheBox() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(LoginPrefs.getSsid());
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		String session = NetworkUtils.fetchSessionToken();
		assertNotNull(session);
		TxbFrameActivity frame = openFrame(2);
		frame.onBackPressed();
		ActionDialog dialog = (ActionDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定退出本软件？", ((TextView) dialog.findViewById(R.id.action_dialog_title)).getText().toString());
		dialog.findViewById(R.id.action_dialog_second).performClick();
		assertTrue(frame.isFinishing());
		waitFor(() -> !session.equals(NetworkUtils.fetchSessionToken()));
	}
}
