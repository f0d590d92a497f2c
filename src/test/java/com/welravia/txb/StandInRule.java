/*
 * JUnit rule around each test. before clears any login, resets the storage root, sends push to a
 * dead port, starts BackendStandIn on a temporary folder and saves its base URL as apiBase. after
 * reverses this. Tests place fixtures with file(), which BackendStandIn then serves.
 */
package com.welravia.txb;

import android.os.Environment;
import android.preference.PreferenceManager;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.server.BackendStandIn;
import com.welravia.txb.util.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/**
 * Test rule: the stand-in (server and box) serving a temporary folder and the app pointed at it, the
 * push at a port of this machine where no broker listens, the phone's storage of this test, and no
 * saved login before and after the test.
 */
public class StandInRule extends ExternalResource {
	private final TemporaryFolder folder = new TemporaryFolder();
	private BackendStandIn standIn;

	@Override
	protected void before() throws Throwable {
		// The folder must exist before BackendStandIn starts serving it.
		folder.create();
		forgetLogin();
		// read once, when StoragePaths loads (maybe in an earlier test)
		StoragePaths.rootDir = Environment.getExternalStorageDirectory().getPath();
		// No broker listens on this port, so push connections fail. A test that wants push
		// reroutes it in its own @Before, which runs after this rule's before.
		Push.to(Push.freePort());
		// Port 0 lets the server take any free port; baseUrl reports the one it got.
		standIn = BackendStandIn.start(0, folder.getRoot());
		PrefsUtil.putString("apiBase", standIn.baseUrl());
	}

	@Override
	protected void after() {
		// The server stops before its folder is deleted.
		standIn.stop();
		forgetLogin();
		folder.delete();
	}

	public BackendStandIn standIn() {
		return standIn;
	}

	/** The folder the stand-in serves (see BackendStandIn for its layout). */
	public File folder() {
		return folder.getRoot();
	}

	/** A file of the served folder holding data, made with its parent folders. */
	public File file(String path, byte[] data) throws IOException {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		return file;
	}

	/** LoginPrefs caches in static fields, which outlive a test. */
	public static void forgetLogin() {
		// commit writes synchronously, so the reload below reads the emptied preferences.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		LoginPrefs.loadPreferences(RuntimeEnvironment.getApplication());
		// The cached user name is then set empty explicitly.
		LoginPrefs.setUserName("");
	}
}
