/*
 * Drives the box-video pages against BackendStandIn, whose folder is served as the box's storage.
 * These are the dashboard, Wi-Fi guide, event and all-video lists, set player, clip player and
 * precise search. Each test is signed in with a bound box by @Before and writes fixture files
 * named yyyyMMddHHmmss relative to today. It opens a page, waits for worker threads with waitFor,
 * and asserts on texts, on server stats from ApiUrlBuilder and on the phone's files. Network state
 * comes from Robolectric shadows, and followDownloads hands recorded service starts to a
 * DownloadService built by the test.
 */
package com.welravia.txb.activity.drive;

import static com.welravia.txb.Frames.page;
import static com.welravia.txb.Frames.startFrame;
import static com.welravia.txb.Screens.onTheBoxWifi;
import static com.welravia.txb.Screens.started;
import static com.welravia.txb.Screens.surfaceCreated;
import static com.welravia.txb.Screens.texts;
import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.server.Start.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.activity.xb.TxbFirstLineMessage;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.Event;
import com.welravia.txb.model.UnreadSummary;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.service.DownloadService;
import com.welravia.txb.util.AppInitializer;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.widget.DateSectionAdapter;
import com.welravia.txb.widget.PhotoAdapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DriveJobsTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	@Before
	public void signIn() throws Exception {
		// Every test starts signed in with a box bound, so LoginPrefs holds its device id, SSID
		// and password.
		TestUsers.signIn(rule.standIn(), "13800000301", "secret1", "860000000000301");
	}

	/** A text file of the box's folder. */
	private void file(String path, String text) throws Exception {
		// The text becomes bytes in the platform's default charset.
		rule.file(path, text.getBytes());
	}

	/** The phone leaves mobile data for Wi-Fi, and the system says its connection changed. */
	private static void wifiOnly(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile is marked disconnected and Wi-Fi connected and active. Without the closing
		// broadcast no receiver would notice the change.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Whether a receiver of this class still takes the app's broadcasts of this action. */
	private static boolean listens(Class<?> receiver, String action) {
		// Looks for an instance of the class among the receivers registered for an Intent of that
		// action.
		return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).stream().anyMatch(receiver::isInstance);
	}

	/** A clip name (yyyyMMddHHmmss) of the day days from today, at time HHmmss. */
	private static String name(int days, String time) {
		// DateUtils.addDays gives the day, formatted yyyyMMdd; name(0, "080000") is today's
		// yyyyMMdd followed by 080000, 14 characters in all.
		return new SimpleDateFormat("yyyyMMdd").format(DateUtils.addDays(days)) + time;
	}

	private static String day(String name) {
		// Turns the first eight characters, yyyyMMdd, into yyyy.MM.dd, the form of the list's date
		// labels.
		return name.substring(0, 4) + "." + name.substring(4, 6) + "." + name.substring(6, 8);
	}

	@Test
	public void dashboardOffersTheGuideOffTheBoxAndShowsItsStatsOnIt() throws Exception {
		// Two normal clips, one event clip and one photo on the box.
		file("videos/20240101100000.mp4", "n1");
		file("videos/20240101100100.mp4", "n2");
		file("videos/event/20240101110000.mp4", "e1");
		file("photos/p1.jpg", "p1");
		TxbFrameActivity frame = startFrame(2);
		DriveRecordMainActivity2 drive = (DriveRecordMainActivity2) page(frame, 2);
		// on mobile data (Robolectric's start): the warning, the box's message summary and the way to the Wi-Fi guide
		frame.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> "1".equals(drive.pendingCountText.getText().toString()) && drive.badgeText.getVisibility() == View.VISIBLE);
		assertTrue(texts(drive), texts(drive).contains("当前为移动网络，请连接设备Wi-Fi"));
		assertEquals(View.GONE, drive.findViewById(R.id.contentLayout).getVisibility());
		drive.findViewById(R.id.iconView).performClick();
		started(XiaoBaoWiFiGuideActivity_.class);

		// on the box's Wi-Fi the page reloads with the box's counts
		onTheBoxWifi();
		// Both steps are needed: onTheBoxWifi sets the box's SSID and wifiOnly makes Wi-Fi the
		// active network and announces it.
		wifiOnly(frame);
		// 3 counts the clips in videos/ and videos/event/ together; the event count is the one
		// clip under event/.
		waitFor(() -> "3".equals(drive.totalCountText.getText().toString()));
		assertEquals(View.VISIBLE, drive.findViewById(R.id.contentLayout).getVisibility());
		assertEquals("1", drive.eventCountText.getText().toString());
		assertEquals("1", drive.eventBadgeText.getText().toString());
		assertEquals("0", drive.favouriteCountText.getText().toString());

		drive.findViewById(R.id.statbox2).performClick();
		started(VideoAllActivity.class);
		drive.findViewById(R.id.eventCountText).performClick();
		// The same list activity serves both uses: pageCode 0 for events, 1 for favourites.
		assertEquals(0, started(AccidentVideoActivity.class).getIntExtra("pageCode", -1));
		drive.findViewById(R.id.favouriteCountText).performClick();
		assertEquals(1, started(AccidentVideoActivity.class).getIntExtra("pageCode", -1));
		drive.findViewById(R.id.pendingCountText).performClick();
		started(TxbFirstLineMessage.class);

		// a Wi-Fi-only tablet has no mobile network at all: back from the events the page checks again and shows the box's counts
		shadowOf((ConnectivityManager) frame.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		Robolectric.buildActivity(AccidentVideoActivity.class).setup().get().onBackPressed();
		// The closed progress dialog marks the end of the page's new network check.
		waitFor(() -> !drive.progressDialog.isShowing());
		assertEquals(View.VISIBLE, drive.findViewById(R.id.contentLayout).getVisibility());

		// the page, once destroyed, no longer takes the network broadcasts
		((LocalActivityManager) ReflectionHelpers.getField(frame, "localActivityManager")).destroyActivity("2", true);
		assertFalse(listens(NetworkBroadcastReceiver.class, "com.welravia.txb.broadcast.network"));
	}

	@Test
	public void wifiGuideNamesTheBoxNetworkAndClosesOnceThePhoneIsOnIt() throws Exception {
		XiaoBaoWiFiGuideActivity_ closed = Robolectric.buildActivity(XiaoBaoWiFiGuideActivity_.class).setup().get();
		closed.findViewById(R.id.xiaobao_wifi_close).performClick();
		assertTrue(closed.isFinishing());

		ActivityController<XiaoBaoWiFiGuideActivity_> guide = Robolectric.buildActivity(XiaoBaoWiFiGuideActivity_.class).setup();
		String shown = texts(guide.get());
		assertTrue(shown, shown.contains("去系统设置中连接热点：" + LoginPrefs.getSsid()));
		assertTrue(shown, shown.contains("密码：" + LoginPrefs.getSsidPassword()));
		// Guards the two checks above, which would pass trivially on empty values.
		assertFalse(LoginPrefs.getSsid().isEmpty() || LoginPrefs.getSsidPassword().isEmpty());
		guide.get().findViewById(R.id.xiaobao_wifi_setting).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(guide.get()).getNextStartedActivity().getAction());
		// Stopped off the box's Wi-Fi, the guide stays open; on the box's Wi-Fi, the restart path
		// finishes it.
		guide.pause().stop();
		assertFalse(guide.get().isFinishing());
		onTheBoxWifi();
		guide.restart().start().resume();
		assertTrue(guide.get().isFinishing());
	}

	/** The row of the list whose date label reads date. */
	private static View row(ListView list, String date) {
		// Only laid-out children are searched, so the result is null until the list shows the row;
		// the waitFor conditions rely on that.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView label = (TextView) list.getChildAt(i).findViewById(R.id.itemDate);
			if (label != null && date.equals(label.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void eventsAreGroupedByDayWithThumbnailsAndCanBeDeletedOrPlayed() throws Exception {
		// One clip two days back and two clips a minute apart yesterday, giving two day rows.
		String older = name(-2, "090000"), newer = name(-1, "100000"), newer2 = name(-1, "100100");
		for (String event : new String[] { older, newer, newer2 }) {
			file("videos/event/" + event + ".mp4", event);
		}
		// Only the newer clip has a thumbnail on the box.
		file("thumbnails/" + newer + ".png", "png");
		String thumbnail = rule.standIn().baseUrl() + "/files/thumbnails/" + newer + ".png";
		// Marking the older clip read makes its day row show no new mark.
		new ApiUrlBuilder().markVideoRead(LoginPrefs.getDeviceId(), older);
		String olderDay = day(older), newerDay = day(newer);

		AccidentVideoActivity events = Robolectric.buildActivity(AccidentVideoActivity.class, new Intent().putExtra("pageCode", 0)).setup().get();
		// the box's thumbnail of a clip is fetched into the phone's cache and shown in its cell
		String cached = StoragePaths.getDeviceVideoDir() + "thumbnail/" + newer + ".png";
		// Waits for the row and for its clip entry to carry the thumbnail URL BackendStandIn
		// serves.
		waitFor(() -> row(events.listView, newerDay) != null && events.children.get(1).get(0).get(PhotoAdapter.URL_KEY).equals(thumbnail));
		assertTrue(texts(events), texts(events).contains("事故视频"));
		View newRow = row(events.listView, newerDay), oldRow = row(events.listView, olderDay);
		GridView newClips = (GridView) newRow.findViewById(R.id.itemGridView);
		ImageView cell = (ImageView) newClips.getChildAt(0).findViewById(R.id.itemImage);
		// getCreatedFromPath shows the bitmap was decoded from the cached file on the phone.
		assertEquals(cached, shadowOf(((BitmapDrawable) cell.getDrawable()).getBitmap()).getCreatedFromPath());
		assertTrue(new File(cached).isFile());
		// the unwatched day is new; its grid holds its two clips; the box's place is cut to fit
		assertEquals("纬1经0区纬5经4路1号", ((TextView) newRow.findViewById(R.id.itemAddress)).getText().toString());
		assertEquals(View.VISIBLE, newRow.findViewById(R.id.itemNew).getVisibility());
		assertEquals(View.GONE, oldRow.findViewById(R.id.itemNew).getVisibility());
		// The newer day's grid holds both of its clips.
		assertEquals(2, newClips.getAdapter().getCount());

		// edit: pick the older day and delete it on the box
		TextView edit = (TextView) events.findViewById(R.id.btn_common_save);
		// The button toggles edit mode, and its label changes with it.
		edit.performClick();
		assertEquals("取消", edit.getText().toString());
		// Idling lets the list redraw with its check boxes before one is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		oldRow.findViewById(R.id.itemCheck).performClick();
		events.findViewById(R.id.btn_delete).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// One day row is left after the delete.
		assertEquals(1, events.videoAdapter.getCount());
		// Stats entry 1 still totals 2, so only the older day's clip was deleted on the box.
		assertEquals(2, ((UnreadSummary) new ApiUrlBuilder().getVideoStats(LoginPrefs.getDeviceId()).getVideoStats().get(1)).getTotal());
		edit.performClick();
		assertEquals("编辑", edit.getText().toString());

		// a clip opens the set player on that day's set
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) row(events.listView, newerDay).findViewById(R.id.itemGridView);
		// Position 0 is the newer day's first clip.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent play = shadowOf(events).getNextStartedActivityForResult().intent;
		assertEquals(VideoPlayNewsActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(0, play.getIntExtra("pageCode", -1));
		// The set list holds only that day's set.
		assertEquals("[" + newer + "]", Arrays.toString(play.getStringArrayExtra("videoSets")));

		// favourites list what was marked so, without edit selection of clips
		new ApiUrlBuilder().setVideoFavourite(LoginPrefs.getDeviceId(), newer2, true);
		AccidentVideoActivity favourites = Robolectric.buildActivity(AccidentVideoActivity.class,
				new Intent().putExtra("pageCode", 1)).setup().get();
		waitFor(() -> row(favourites.listView, newerDay) != null);
		assertTrue(texts(favourites), texts(favourites).contains("收藏视频") && !texts(favourites).contains("事故"));
		assertEquals(1, ((GridView) row(favourites.listView, newerDay).findViewById(R.id.itemGridView)).getAdapter().getCount());
	}

	@Test
	public void allVideosByDayTabsAndEarlierOnesStepByStep() throws Exception {
		// Clips today, yesterday, five days back and nineteen days back.
		String today = name(0, "080000"), yesterday = name(-1, "090000"), earlier = name(-5, "070000"), earliest = name(-19, "060000");
		for (String clip : new String[] { today, yesterday, earlier, earliest }) {
			file("videos/" + clip + ".mp4", clip);
		}
		VideoAllActivity all = Robolectric.buildActivity(VideoAllActivity.class).setup().get();
		// Times are shown with a leading space, so the space keeps these checks from matching
		// other digits.
		waitFor(() -> texts(all.listView).contains(" 08:00:00"));
		String tabs = texts(all);
		assertTrue(tabs, tabs.contains("全部视频") && tabs.contains(DateUtils.formatDayOffset(-1, "MM月dd日")) && tabs.contains("更多"));
		// Robolectric's TabHost keeps the tab views for itself: the tab is chosen as their click does
		all.tabHost.setCurrentTab(1);
		// Tab 1 lists yesterday's clips only, not today's.
		waitFor(() -> texts(all.listView).contains(" 09:00:00"));
		assertFalse(texts(all.listView).contains(" 08:00:00"));

		// earlier: two days a step, on by itself past empty steps, then on the user's "search earlier"
		all.tabHost.setCurrentTab(2);
		waitFor(() -> texts(all.listView).contains(" 07:00:00"));
		// The day label for the five-days-back clip, as MM月dd日.
		assertTrue(texts(all.listView).contains(day(earlier).substring(5).replace(".", "月") + "日"));
		View searchEarlier = all.findViewById(R.id.list_search_view_reload);
		assertEquals(View.VISIBLE, searchEarlier.getVisibility());
		searchEarlier.performClick();
		// The toast names the day 17 days back, where the search stopped after finding nothing;
		// the clip 19 days back comes only with the next click.
		String stop = new SimpleDateFormat("MM月dd日").format(DateUtils.addDays(-17)) + "为止间未查询到数据，点击按钮继续查询更早的时间段";
		waitFor(() -> stop.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(texts(all.listView).contains(" 06:00:00"));
		searchEarlier.performClick();
		waitFor(() -> texts(all.listView).contains(" 06:00:00") && texts(all.listView).contains(" 07:00:00"));

		// a clip opens the set player on the tab's sets
		((GridView) all.listView.getChildAt(2).findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.itemImage).performClick();
		Intent play = started(VideoPlayNewsActivity.class);
		// That tab holds two sets, the five-days-back clip and the nineteen-days-back clip, and
		// the first is played.
		assertEquals(2, play.getStringArrayExtra("videoSets").length);
		assertEquals(0, play.getIntExtra("videoSetIndex", -1));
	}

	@Test
	public void aDayRowRedrawnForMoreEventsGrowsItsGrid() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HashMap day = new HashMap();
		day.put(DateSectionAdapter.dateKey, "2014.03.05");
		day.put(DateSectionAdapter.timeKey, "");
		ArrayList events = new ArrayList(Arrays.asList(new HashMap()));
		DateSectionAdapter adapter = new DateSectionAdapter(activity, new ArrayList(Arrays.asList(day)), new ArrayList(Arrays.asList(events)), null);
		// The row is first drawn for one event, then reused for seven below; its height must be
		// worked out again each time.
		View row = adapter.getView(0, null, new ListView(activity));
		for (int i = 0; i < 6; i++) {
			events.add(new HashMap());
		}
		adapter.getView(0, row, new ListView(activity));
		// The expected height is 20 + 3 * 68 dp: three grid rows of 68 dp for seven events, plus
		// 20 dp.
		assertEquals(AppInitializer.dipToPx(activity, 20 + 3 * 68), row.findViewById(R.id.listItem).getLayoutParams().height);
	}

	@Test
	public void aThumbnailArrivingAfterTheEventsShrankIsShownWithoutFailing() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// rule.file creates the file empty, then ImageIO overwrites it with a real 8 by 8 PNG.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", rule.file("thumbnails/t.png", new byte[0]));
		List events = new ArrayList();
		for (int i = 0; i < 6; i++) {
			HashMap event = new HashMap();
			// The phone-side paths do not exist, so the adapter has to fetch each image from the
			// URL.
			event.put(PhotoAdapter.IMAGE_KEY, new File(rule.folder(), "phone/t" + i + ".png").getPath());
			event.put(PhotoAdapter.URL_KEY, rule.standIn().baseUrl() + "/files/thumbnails/t.png");
			events.add(event);
		}
		PhotoAdapter adapter = new PhotoAdapter(activity, events);
		ImageView photo = (ImageView) adapter.getView(5, null, new GridView(activity)).findViewById(R.id.itemImage);
		// The list shrinks to three items after the view for position 5 was requested; the late
		// image must still land without failing.
		adapter.setItems(events.subList(0, 3));
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 8);
	}

	private ServiceController<DownloadService> downloads;

	@After
	public void stopDownloads() {
		// Only destroyed when followDownloads built the service.
		if (downloads != null) {
			downloads.destroy();
		}
	}

	/** Hands the DownloadService starts the app made to the one service, as the system does. */
	private boolean followDownloads() {
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (next.getComponent().getClassName().equals(DownloadService.class.getName())) {
				// The first start builds and creates the service, and later starts reuse the
				// controller with the new intent, so one instance gets them all.
				downloads = downloads == null ? Robolectric.buildService(DownloadService.class, next).create() : downloads.withIntent(next);
				downloads.startCommand(0, 1);
			}
		}
		// Always true, so it can lead a && in waitFor and hand on new starts at every poll.
		return true;
	}

	/** A clip of the box, 3000 bytes; the phone's player takes every clip for 60 s. */
	private byte[] clip(String path) throws Exception {
		// Every source reports 60000 ms, so a set of two segments has a seek range of 120000.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		byte[] data = new byte[3000];
		// Each clip is filled with the low byte of its path's hash, so copies can be compared byte
		// for byte.
		Arrays.fill(data, (byte) path.hashCode());
		rule.file(path, data);
		return data;
	}

	@Test
	public void setPlayerDownloadsAndPlaysItsSegmentsInTurnAndSavesFavouritesAndCopies() throws Exception {
		String first = name(0, "100000"), second = name(0, "100100");
		clip("videos/" + first + ".mp4");
		byte[] secondClip = clip("videos/" + second + ".mp4");
		// The clip dated tomorrow falls outside today's set.
		clip("videos/" + name(1, "100200") + ".mp4");
		onTheBoxWifi();
		// today's set as the all videos page hands it on
		String set = ((Event) new ApiUrlBuilder().getVideoSets(LoginPrefs.getDeviceId(), "normal", null, null).getVideoSets().get(0)).getStartTime();
		ActivityController<VideoPlayNewsActivity> page = Robolectric.buildActivity(VideoPlayNewsActivity.class,
				new Intent().putExtra("videoSets", new String[] { set }).putExtra("videoSetIndex", 0)).setup();
		VideoPlayNewsActivity player = page.get();
		waitFor(() -> followDownloads() && player.mediaPlayer.isPlaying());
		assertTrue(texts(player), texts(player).contains("10点0分0秒"));
		// where the box recorded it
		assertTrue(texts(player), texts(player).contains("纬39经116省纬399经1164市纬1经0区纬5经4路1号"));
		// 120000 is two segments of 60000 ms.
		assertEquals(120000, player.progressSeekBar.getMax());
		assertTrue(new File(StoragePaths.getDeviceVideoDir() + first + ".mp4").isFile());

		// the user drags to the first segment's last second; at its end the second one is fetched and played
		SeekBar.OnSeekBarChangeListener drag = shadowOf(player.progressSeekBar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(player.progressSeekBar);
		// 59200 ms lies in the first segment's last second, shown as 10:00:59.
		player.progressSeekBar.setProgress(59200);
		drag.onStopTrackingTouch(player.progressSeekBar);
		assertTrue(texts(player), texts(player).contains("10点0分59秒"));
		// Playing past the first segment moves playerIndex to 1 once its download is handed on.
		waitFor(() -> followDownloads() && player.playerIndex == 1 && player.mediaPlayer.isPlaying());
		assertTrue(texts(player), texts(player).contains("10点1分0秒"));
		File saved = new File(StoragePaths.getDeviceVideoDir() + second + ".mp4");
		assertArrayEquals(secondClip, Files.readAllBytes(saved.toPath()));

		// favourite on and off on the box
		player.downloadButton.performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Stats entry 2 counts favourites: 1 after favouriting, 0 after undoing it.
		assertEquals(1, ((UnreadSummary) new ApiUrlBuilder().getVideoStats(LoginPrefs.getDeviceId()).getVideoStats().get(2)).getTotal());
		player.downloadButton.performClick();
		waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((UnreadSummary) new ApiUrlBuilder().getVideoStats(LoginPrefs.getDeviceId()).getVideoStats().get(2)).getTotal());

		// the segment is copied to the phone's camera folder, its progress shown to the end
		player.findViewById(R.id.video_save).performClick();
		waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("100%", player.loadingHint.getText().toString());
		assertEquals(View.GONE, player.downloadLayout.getVisibility());
		// The copy goes to DCIM/Camera under rootDir, with the same bytes as the box's clip.
		assertArrayEquals(secondClip, Files.readAllBytes(new File(StoragePaths.rootDir + "/DCIM/Camera/" + second + ".mp4").toPath()));

		player.shareButton.performClick();
		assertEquals("暂不支持，敬请期待", ShadowToast.getTextOfLatestToast());

		// a drag to the very end plays the last segment's end
		drag.onStartTrackingTouch(player.progressSeekBar);
		// The maximum is the end of segment 1, shown as 10:02:00.
		player.progressSeekBar.setProgress(player.progressSeekBar.getMax());
		drag.onStopTrackingTouch(player.progressSeekBar);
		assertEquals(1, player.playerIndex);
		assertTrue(texts(player), texts(player).contains("10点2分0秒"));
		page.pause().stop().destroy();
	}

	@Test
	public void aSaveWhoseDownloadFailsEndsWithIt() throws Exception {
		String segment = name(0, "140000");
		clip("videos/" + segment + ".mp4");
		onTheBoxWifi();
		String set = ((Event) new ApiUrlBuilder().getVideoSets(LoginPrefs.getDeviceId(), "normal", null, null).getVideoSets().get(0)).getStartTime();
		VideoPlayNewsActivity player = Robolectric.buildActivity(VideoPlayNewsActivity.class,
				new Intent().putExtra("videoSets", new String[] { set })).setup().get();
		// the user saves the segment before it is fetched, and the box has lost its file meanwhile
		waitFor(() -> player.currentVideoUrl != null);
		player.findViewById(R.id.video_save).performClick();
		// The box's file is deleted while its download is still pending, so the download fails.
		assertTrue(new File(rule.folder(), "videos/" + segment + ".mp4").delete());
		waitFor(() -> followDownloads() && "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// the save ended with the download: the page no longer waits for it
		player.findViewById(R.id.next).performClick();
		assertEquals("没有下一个了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clipPlayerFetchesMarksPlaysStepsCollectsAndSavesClips() throws Exception {
		String first = name(0, "110000"), second = name(0, "110100");
		// Clips at 11:00:00 and 11:01:00; 11:01:00 shows as the first clip's end and 11:02:00 as
		// the second's.
		byte[] firstClip = clip("videos/" + first + ".mp4");
		clip("videos/" + second + ".mp4");
		ActivityController<VideoPlayActivity> page = Robolectric.buildActivity(VideoPlayActivity.class,
				new Intent().putExtra("playIndex", 0).putExtra("videoNames", new String[] { first, second })).setup();
		VideoPlayActivity player = page.get();
		// Playback waits for the surface, which Robolectric does not create by itself.
		surfaceCreated((SurfaceView) player.findViewById(R.id.preview));
		waitFor(() -> player.mediaPlayer.isPlaying() && texts(player).contains("11:01:00"));
		assertTrue(texts(player), texts(player).contains("11:00:00") && texts(player).contains("位置未知"));
		// One unread normal clip is left, so playing the first clip marked it watched.
		waitFor(() -> ((UnreadSummary) new ApiUrlBuilder().getVideoStats(LoginPrefs.getDeviceId()).getVideoStats().get(0)).getUnread() == 1);

		player.findViewById(R.id.controlPlay).performClick();
		assertFalse(player.mediaPlayer.isPlaying());
		player.findViewById(R.id.controlPlay).performClick();
		assertTrue(player.mediaPlayer.isPlaying());

		// the next clip is fetched and shown paused; back to the first one from the phone's copy
		player.findViewById(R.id.controlForward).performClick();
		waitFor(() -> texts(player).contains("11:02:00"));
		assertFalse(player.mediaPlayer.isPlaying());
		// Forward is disabled on the last clip.
		assertFalse(player.findViewById(R.id.controlForward).isEnabled());
		player.findViewById(R.id.controlRewind).performClick();
		waitFor(() -> !texts(player).contains("11:02:00"));
		assertTrue(texts(player).contains("11:01:00"));

		// controlMenu favourites the clip; rightBtn saves a copy to DCIM/Camera.
		player.findViewById(R.id.controlMenu).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ((UnreadSummary) new ApiUrlBuilder().getVideoStats(LoginPrefs.getDeviceId()).getVideoStats().get(2)).getTotal());
		player.findViewById(R.id.rightBtn).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(firstClip, Files.readAllBytes(new File(StoragePaths.rootDir + "/DCIM/Camera/" + first + ".mp4").toPath()));
		// the friend button shares the clip to a WeChat friend (isWx true), the moments button to moments
		((View) ReflectionHelpers.getField(player, "shareFriendButton")).performClick();
		assertTrue(shadowOf(player).getNextStartedActivityForResult().intent.getBooleanExtra("isWx", false));
		((View) ReflectionHelpers.getField(player, "shareMomentsButton")).performClick();
		assertFalse(shadowOf(player).getNextStartedActivityForResult().intent.getBooleanExtra("isWx", true));

		// the push tells more of the clip
		player.sendBroadcast(new Intent("com.welravia.txb.broadcast.video").putExtra("content",
				new JSONObject().put("name", first).put("url", "x").put("type", "event").put("address", "机场路1号").toString()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("机场路1号", ((TextView) player.findViewById(R.id.locationText)).getText().toString());
		assertEquals(View.VISIBLE, player.findViewById(R.id.departmentName).getVisibility());
		assertEquals(View.INVISIBLE, player.findViewById(R.id.controlMenu).getVisibility());

		// back from the background the surface is made anew: the player it replaces is released
		MediaPlayer replaced = player.mediaPlayer;
		// A second surfaceCreated replaces the player; END state shows the old one was released.
		surfaceCreated((SurfaceView) player.findViewById(R.id.preview));
		waitFor(() -> !player.loadingDialog.isShowing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(replaced).getState());
		page.pause().stop().destroy();
		// After destroy no VideoBroadcastReceiver is left.
		assertFalse(listens(VideoBroadcastReceiver.class, "com.welravia.txb.broadcast.video"));
	}

	/** The picture file the image view shows. */
	private static String picture(ImageView view) {
		// Null when the view shows nothing yet.
		return view.getDrawable() == null ? null : shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromPath();
	}

	@Test
	public void preciseSearchShowsTheThumbnailAtTheChosenTimeAndPlaysThere() throws Exception {
		// Two clips 10 s apart, so the seek bar spans 20 s, from 12:00:00 to 12:00:20.
		String first = name(0, "120000"), second = name(0, "120010");
		file("videos/" + first + ".mp4", first);
		file("videos/" + second + ".mp4", second);
		file("thumbnails/" + second + ".png", "png");
		// The set is given as yyyy-MM-dd plus " 12:00:00".
		String day = first.substring(0, 4) + "-" + first.substring(4, 6) + "-" + first.substring(6, 8);
		VideoFastSearchActivity search = Robolectric.buildActivity(VideoFastSearchActivity.class,
				new Intent().putExtra("videoSets", new String[] { day + " 12:00:00" }).putExtra("videoSetIndex", 0)).setup().get();
		waitFor(() -> search.seekBar.isEnabled() && !search.loadingDialog.isShowing());
		assertEquals(20, search.seekBar.getMax());
		String shown = texts(search);
		assertTrue(shown, shown.contains("12:00:00") && shown.contains("12:00:20") && shown.contains(first.substring(0, 8) + "_12:00:00"));

		// the box had no thumbnail for the first clip yet; the push brings it
		String cache = StoragePaths.getDeviceVideoDir() + "thumbnail/";
		file("pushed/" + first + ".png", "png");
		// The content is a JSON array of name and thumbnail URL pairs.
		search.sendBroadcast(new Intent("com.welravia.txb.broadcast.getVideoThumbnail").putExtra("content", new JSONArray()
				.put(new JSONObject().put("name", first).put("thumbnail", rule.standIn().baseUrl() + "/files/pushed/" + first + ".png")).toString()));
		waitFor(() -> (cache + first + ".png").equals(picture(search.thumbnailView)));

		// the user drags to 15 s: the second clip's thumbnail comes from the box
		SeekBar.OnSeekBarChangeListener drag = shadowOf(search.seekBar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(search.seekBar);
		// 15 s is past 12:00:10, so the second clip's thumbnail is asked for.
		search.seekBar.setProgress(15);
		assertEquals("12:00:15", search.hintView.getText().toString());
		drag.onStopTrackingTouch(search.seekBar);
		waitFor(() -> (cache + second + ".png").equals(picture(search.thumbnailView)));
		assertTrue(texts(search).contains(first.substring(0, 8) + "_12:00:10"));

		((ViewGroup) search.thumbnailView.getParent()).getChildAt(1).performClick();
		Intent play = started(VideoPlayActivity.class);
		// playIndex 1 is the second clip of the two names passed.
		assertEquals(1, play.getIntExtra("playIndex", -1));
		assertEquals("[" + first + ", " + second + "]", Arrays.toString(play.getStringArrayExtra("videoNames")));
	}

	@Test
	public void boxPagesCloseWhenThePhoneComesBackOffTheBoxWifi() throws Exception {
		String set = name(0, "130000");
		file("videos/" + set + ".mp4", set);
		String[] times = { set.substring(0, 4) + "-" + set.substring(4, 6) + "-" + set.substring(6, 8) + " 13:00:00" };
		List<ActivityController<? extends Activity>> pages = Arrays.asList(Robolectric.buildActivity(AccidentVideoActivity.class).setup(),
				Robolectric.buildActivity(VideoAllActivity.class).setup(),
				Robolectric.buildActivity(VideoFastSearchActivity.class, new Intent().putExtra("videoSets", times)).setup());
		for (ActivityController<? extends Activity> page : pages) {
			assertFalse(page.get().isFinishing());
			// This test never puts the phone on the box's Wi-Fi, so coming back through restart
			// must finish each page.
			page.pause().stop().restart();
			assertTrue(page.get().getClass().getName(), page.get().isFinishing());
		}
		// the closed event list, once destroyed, no longer takes the thumbnail broadcasts
		pages.get(0).stop().destroy();
		assertFalse(listens(AccidentThumbnailReceiver.class, "com.welravia.txb.broadcast.getVideoThumbnail"));
		// A player opened off the box's Wi-Fi finishes at once.
		assertTrue(Robolectric.buildActivity(VideoPlayNewsActivity.class, new Intent().putExtra("videoSets", new String[] { set }))
				.setup().get().isFinishing());
	}
}
