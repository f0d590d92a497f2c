/*
 * Runs DownloadService end to end. A receiver records each begin, progress, finish or error
 * broadcast as "kind percent". Downloads are queued through the static startDownload, and the
 * intent it starts is handed to a Robolectric ServiceController. The tests check the broadcast
 * order, the final file's bytes, that no temp file is left over, and the static queue's state when
 * the service never started.
 */
package com.welravia.txb.service;

import static com.welravia.txb.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welravia.txb.StandInRule;
import com.welravia.txb.data.StoragePaths;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	@Rule
	public final StandInRule rule = new StandInRule();
	/**
	 * Filled by the receiver on the main thread and read by waitFor and the assertions.
	 */
	private final List<String> broadcasts = new ArrayList<>();

	@Test
	public void queuedVideoLandsAtItsPathWithItsProgressReported() throws Exception {
		// 10 KiB of repeating bytes, so a byte lost, doubled or moved fails the final compare.
		byte[] video = new byte[10 * 1024];
		for (int i = 0; i < video.length; i++) {
			video[i] = (byte) i;
		}
		rule.file("videos/20240101100000.mp4", video);
		Application app = RuntimeEnvironment.getApplication();
		IntentFilter filter = new IntentFilter(DownloadService.downloadBeginAction);
		filter.addAction(DownloadService.downloadProgressAction);
		filter.addAction(DownloadService.downloadFinishAction);
		filter.addAction(DownloadService.downloadErrorAction);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					// Keeps only the action's ending plus the progress value, for example
					// "progress 40" or "finish 100".
					broadcasts.add(intent.getAction().substring("download_service_download_".length()) + " "
							+ new JSONObject(intent.getStringExtra(DownloadService.paramsKey)).getInt(DownloadService.progressKey));
				} catch (JSONException e) {
					// A parse failure is recorded as text, so the assertions fail and show it
					// instead of losing it.
					broadcasts.add(e.toString());
				}
			}
		}, filter);
		// As the news video screen does: start the service, later queue a segment.
		app.startService(new Intent(app, DownloadService.class));
		// The controller is built from the intent that startService queued, so onStartCommand
		// receives it.
		ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		String localPath = StoragePaths.getDeviceVideoDir() + "20240101100000.mp4";
		// Queues the segment and starts the service again; that second intent is delivered by hand
		// with start id 2.
		DownloadService.startDownload(localPath, rule.standIn().baseUrl() + "/files/videos/20240101100000.mp4");
		controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		waitFor(() -> broadcasts.contains("finish 100"));
		// Begin 0 must come first and finish 100 last; every progress value in between must rise
		// strictly and end at 100.
		assertEquals("finish 100", broadcasts.remove(broadcasts.size() - 1));
		assertEquals("begin 0", broadcasts.remove(0));
		int last = 0;
		for (String progress : broadcasts) {
			assertTrue(broadcasts.toString(), progress.startsWith("progress ") && Integer.parseInt(progress.substring(9)) > last);
			last = Integer.parseInt(progress.substring(9));
		}
		assertEquals(100, last);
		assertArrayEquals(video, Files.readAllBytes(new File(localPath).toPath()));
		// No .temp file may remain beside the finished video.
		assertFalse(new File(localPath + ".temp").exists());
		controller.destroy();
	}

	@Test
	public void videoServedWithoutLengthLandsAtItsPath() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of 0 makes HttpServer send a chunked body, so the client never sees a total
			// size.
			exchange.sendResponseHeaders(200, 0);	// chunked, no Content-Length
			exchange.getResponseBody().write("segment".getBytes());
			exchange.close();
		});
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
		String localPath = StoragePaths.getDeviceVideoDir() + "20240101110000.mp4";
		try {
			DownloadService.startDownload(localPath, "http://127.0.0.1:" + server.getAddress().getPort() + "/video.mp4");
			controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
			// Seven bytes is the length of "segment"; the test waits for both the final file and
			// the removal of the temp file.
			waitFor(() -> new File(localPath).length() == 7 && !new File(localPath + ".temp").exists());
			assertEquals("segment", new String(Files.readAllBytes(new File(localPath).toPath())));
		} finally {
			controller.destroy();
			server.stop(0);
		}
	}

	@Test
	public void cancelAllBeforeTheServiceStartedHasNothingToCancel() {
		// Clears the static queue by hand; cancelAll must then leave it null rather than create
		// one.
		DownloadService.taskQueue = null;	// as in a new process
		DownloadService.cancelAll();
		assertNull(DownloadService.taskQueue);
	}
}
