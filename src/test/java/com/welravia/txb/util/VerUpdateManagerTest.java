/*
 * Drives VerUpdateManager through a version check against the server behind StandInRule. check
 * sets the installed version name in the shadow package manager and leaves a single
 * txb-<version>.apk on offer. It then runs VersionCheckTask and idles the main looper. Whether an
 * update was offered is read from the latest shown AlertDialog. Confirming that dialog must
 * download the file, close the progress dialog and start the package installer. A later
 * package-replaced broadcast must then reopen the app at BootScreenActivity.
 */
package com.welravia.txb.util;

import static com.welravia.txb.Screens.waitForStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welravia.txb.StandInRule;
import com.welravia.txb.activity.user.BootScreenActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VerUpdateManagerTest {
	@Rule
	public final StandInRule rule = new StandInRule();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The server offers only txb-latest.apk, holding content; the installed version is installed. */
	private VerUpdateManager check(String installed, String latest, byte[] content) throws Exception {
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = installed;
		File apks = new File(rule.folder(), "apk");
		apks.mkdirs();
		// Older offers are deleted first, so the server holds only the version this call names.
		for (File offered : apks.listFiles()) {
			offered.delete();
		}
		rule.file("apk/txb-" + latest + ".apk", content);
		VerUpdateManager manager = new VerUpdateManager(activity);
		new VersionCheckTask(manager).run();
		shadowOf(Looper.getMainLooper()).idle();
		return manager;
	}

	private boolean offersUpdate(String installed, String latest) throws Exception {
		check(installed, latest, new byte[] { 1 });
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// No dialog, or one already closed, means no update was offered. A shown dialog is
		// dismissed so that the next check's dialog becomes the latest.
		if (dialog == null || !dialog.isShowing()) {
			return false;
		}
		dialog.dismiss();
		return true;
	}

	@Test
	public void newerVersionIsOfferedPartByPartAsNumbers() throws Exception {
		// Versions compare part by part as numbers. So 1.10 is newer than 1.9 and 1.2, and 1.9.9
		// is older than 2.0. A missing part counts as equal to 0, so 1.2.0 is not newer than 1.2.
		assertTrue(offersUpdate("1.2", "1.2.1"));
		assertTrue(offersUpdate("1.2", "1.10"));
		assertTrue(offersUpdate("1.9.9", "2.0"));
		assertFalse(offersUpdate("1.2", "1.2"));
		assertFalse(offersUpdate("1.2", "1.2.0"));
		assertFalse(offersUpdate("1.2.1", "1.2"));
		assertFalse(offersUpdate("1.10", "1.9"));
	}

	@Test
	public void confirmedUpdateIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
		// Each byte is its index cast to a byte, so a download that drops, repeats or reorders
		// bytes fails the final comparison.
		byte[] content = new byte[5000];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) i;
		}
		VerUpdateManager manager = check("1.0", "1.1", content);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent install = waitForStarted();
		assertNotNull("installer not started", install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The installer must get the file at apkPath, holding exactly the bytes served. Progress
		// must end at 100 and the progress dialog must be closed.
		assertEquals(new File(VerUpdateManager.apkPath), apk);
		assertArrayEquals(content, Files.readAllBytes(apk.toPath()));
		assertEquals(100, manager.progress);
		assertFalse(manager.progressDialog.isShowing());

		// Once installed, the app is opened again.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + activity.getPackageName())));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BootScreenActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void corruptDownloadIsNotInstalled() throws Exception {
		// The file written at apkPath holds bytes other than the ones the server offered, so it
		// does not match the download.
		VerUpdateManager manager = check("1.0", "1.1", new byte[] { 1, 2, 3 });
		File apk = new File(VerUpdateManager.downloadDir, "txb_1.1.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[] { 9, 9, 9 });
		VerUpdateManager.apkPath = apk.getPath();
		// A shown dialog is set first, so the later check that it is closed proves the handler
		// closed it.
		manager.progressDialog = new AlertDialog.Builder(activity).show();
		manager.handler.sendEmptyMessage(2);
		shadowOf(Looper.getMainLooper()).idle();
		// After the handler runs, no activity may have been started, so nothing went to the
		// installer.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(manager.progressDialog.isShowing());
	}
}
