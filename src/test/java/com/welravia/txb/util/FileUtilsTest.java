/*
 * Checks FileUtils' copy, delete and directory helpers inside a temporary folder. It also checks
 * the broadcasts copyFile sends to report begin, progress, finish, an existing target or an error.
 * Each broadcast carries a JSON string under DownloadService.paramsKey, and broadcasts turns its
 * progress field into "action progress" lines. It then clears the recorded intents, so each check
 * sees only the broadcasts from its own copy.
 */
package com.welravia.txb.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welravia.txb.service.DownloadService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The copy broadcasts sent so far: action and progress. */
	private List<String> broadcasts() throws Exception {
		List<String> sent = new ArrayList<String>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			int progress = new JSONObject(intent.getStringExtra(DownloadService.paramsKey)).getInt(DownloadService.progressKey);
			sent.add(intent.getAction() + " " + progress);
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		return sent;
	}

	@Test
	public void copyReportsBeginProgressAndFinishAndKeepsAnExistingTarget() throws Exception {
		// A 100000-byte file leaves room for several progress steps. The nonzero last byte means a
		// target of the right length but unfilled at its end would not match.
		byte[] content = new byte[100000];
		content[99999] = 7;
		File source = folder.newFile("a.mp4");
		Files.write(source.toPath(), content);
		// The DCIM/Camera folders under the target do not exist yet, so copyFile has to create
		// them.
		File target = new File(folder.getRoot(), "DCIM/Camera/a.mp4");

		assertTrue(FileUtils.copyFile(source.getPath(), target.getPath()));
		assertArrayEquals(content, Files.readAllBytes(target.toPath()));
		List<String> sent = broadcasts();
		assertEquals(FileUtils.ACTION_COPY_BEGIN + " 0", sent.get(0));
		// Progress only rises, up to 100, between begin and finish.
		int last = 0;
		// The first and last entries are begin and finish. Every entry between them must be a
		// progress action whose value is strictly higher than the one before, so the first one is
		// above 0.
		for (String progress : sent.subList(1, sent.size() - 1)) {
			assertTrue(progress, progress.startsWith(FileUtils.ACTION_COPY_PROGRESS + " "));
			int value = Integer.parseInt(progress.substring(progress.indexOf(' ') + 1));
			assertTrue(value > last);
			last = value;
		}
		assertEquals(100, last);
		assertEquals(FileUtils.ACTION_COPY_FINISH + " 100", sent.get(sent.size() - 1));

		// The source now holds one byte. Because the target already exists, copyFile still returns
		// true, keeps the old 100000 bytes and reports the existing-target action at 100.
		Files.write(source.toPath(), new byte[] { 1 });
		assertTrue(FileUtils.copyFile(source.getPath(), target.getPath()));
		assertArrayEquals(content, Files.readAllBytes(target.toPath()));
		assertEquals(FileUtils.ACTION_COPY_EXIST + " 100", broadcasts().get(0));
	}

	@Test
	public void missingSourceIsAnErrorAndLeavesNoTarget() throws Exception {
		File target = new File(folder.getRoot(), "out/b.mp4");
		// A missing source makes copyFile return false without creating the target file. The last
		// broadcast is the error report, with progress 0.
		assertFalse(FileUtils.copyFile(new File(folder.getRoot(), "none.mp4").getPath(), target.getPath()));
		assertFalse(target.exists());
		List<String> sent = broadcasts();
		assertEquals(FileUtils.ACTION_COPY_ERROR + " 0", sent.get(sent.size() - 1));
	}

	@Test
	public void deletesNamedFilesAndWholeFolders() throws Exception {
		File dir = folder.newFolder("videos");
		new File(dir, "thumbnail").mkdirs();
		for (String name : new String[] { "1.mp4", "1.mp4.temp", "2.mp4", "thumbnail/1.png" }) {
			Files.write(new File(dir, name).toPath(), new byte[] { 1 });
		}
		// The folder path ends in a slash and the names are bare file names inside it. Files that
		// are not named, such as 2.mp4 and the thumbnail, stay.
		FileUtils.deleteFiles(dir.getPath() + "/", new String[] { "1.mp4", "1.mp4.temp" });
		assertFalse(new File(dir, "1.mp4").exists());
		assertFalse(new File(dir, "1.mp4.temp").exists());
		assertTrue(new File(dir, "2.mp4").exists());
		// deleteRecursive removes the folder together with its subfolder and files. makeDirs then
		// rebuilds the nested path in one call.
		FileUtils.deleteRecursive(dir.getPath() + "/");
		assertFalse(dir.exists());
		FileUtils.makeDirs(dir.getPath() + "/thumbnail");
		assertTrue(new File(dir, "thumbnail").isDirectory());
	}
}
