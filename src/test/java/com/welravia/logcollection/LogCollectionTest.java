/*
 * Checks LogHandler's crash capture and UploadManager's FTP upload under Robolectric. The crash
 * test puts a recording default handler in place, runs init twice and crashes a thread. It then
 * expects exactly one hand-off and the exception text in today's .err file. The upload test writes
 * an older and a current error file and runs an embedded Apache FtpServer on a loopback port
 * chosen by the OS. It then expects both files in the FTP user's home, the older one deleted
 * locally and today's one kept. errorDir repeats the folder rule LogHandler applies, so the two
 * must change together.
 */
package com.welravia.logcollection;

import static com.welravia.txb.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.lang.Thread.UncaughtExceptionHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogCollectionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void crashLandsInTodaysErrorFileAndGoesOnToTheHandlerBefore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The default handler is process-wide, so it is saved here and restored in finally;
		// otherwise later tests in the same JVM would inherit the recording lambda.
		UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
		// The crashing thread adds to this list and the test thread reads it, hence a thread-safe
		// list.
		List<Throwable> handedOn = new CopyOnWriteArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
		try {
			LogHandler.getInstance().init(app);
			// A second init must keep the chain to the recording handler intact: the check below
			// demands the exception reach it exactly once, not zero or two times.
			LogHandler.getInstance().init(app);
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("boom on the road");
			});
			crashing.start();
			// The JVM runs the uncaught-exception handler on the dying thread before it ends, so
			// after join the handler chain and the file write have both finished.
			crashing.join();
			assertEquals(1, handedOn.size());
			// The name is DateUtil's date for today plus ".err", so the check assumes the crash
			// and the check fall on the same day.
			assertTrue(read(new File(errorDir(app), DateUtil.formatTodayDate() + ".err"))
					.contains("IllegalStateException: boom on the road"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(saved);
		}
	}

	@Test
	public void uploadFilesPutsTheErrorFilesOnTheFtpServerAndDropsOldOnes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File dir = errorDir(app);
		dir.mkdirs();
		// The file name marks a day long past, unlike today's file, which the upload keeps.
		File old = new File(dir, "20200101.err");
		File today = new File(dir, DateUtil.formatTodayDate() + ".err");
		Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
		Files.write(today.toPath(), "today".getBytes(StandardCharsets.UTF_8));
		File home = folder.newFolder("ftp");

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		// Port 0 lets the OS pick a free port; listener.getPort() reads the bound port once the
		// server has started.
		listenerFactory.setPort(0);
		Listener listener = listenerFactory.createListener();
		factory.addListener("default", listener);
		BaseUser user = new BaseUser();
		user.setName("log");
		user.setPassword("secret");
		user.setHomeDirectory(home.getAbsolutePath());
		// WritePermission lets the uploader store files in its home folder; without it the files
		// would not appear there.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		// The user is saved into the user manager only after the manager is set on the factory, so
		// the server's own manager holds it.
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		try {
			// uploadFiles does not wait for the transfer: the work runs on an UploadThread,
			// awaited at the end, so the checks below poll.
			new UploadManager(app, "127.0.0.1", listener.getPort(), "log", "secret").uploadFiles();
			File oldSent = new File(home, old.getName()), todaySent = new File(home, today.getName());
			// until the files are sent, the old one is gone and the uploader has logged out
			waitFor(() -> !old.exists() && todaySent.length() >= 5 && oldSent.length() >= 3
					&& listener.getActiveSessions().isEmpty());
			assertEquals("old", read(oldSent));
			assertEquals("today", read(todaySent));
			assertFalse(old.exists());
			assertTrue(today.exists());
			// The upload thread must be gone before finally stops the server, so it cannot outlive
			// the test.
			waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof UploadThread));
		} finally {
			server.stop();
		}
	}

	/** The folder the log collection keeps its error files in, found the way LogHandler finds it. */
	private static File errorDir(Context context) {
		// External storage when it is mounted, else the app's files dir; the app label and "/err/"
		// follow, giving root/<label>/err/.
		String root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory().getPath() : context.getFilesDir().getAbsolutePath();
		return new File(root + "/" + context.getPackageManager().getApplicationLabel(context.getApplicationInfo()) + "/err/");
	}

	private static String read(File file) throws Exception {
		// Decoded as UTF-8, the charset the test writes its files in.
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
