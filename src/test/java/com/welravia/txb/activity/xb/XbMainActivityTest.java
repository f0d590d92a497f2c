/*
 * Robolectric tests of the home page, which is page 1 of the frame. Each test signs a user in
 * against the server that StandInRule holds. It then seeds that server with destinations, PNG
 * files or diary records, starts the frame, and polls with waitFor until the page's items list
 * reaches the expected size. Rows are read through row(), which turns an item index into a visible
 * list child, and their texts are compared. Clicks are checked through the next started activity
 * or service. The static start time is taken once, and photoTime, time and record all count back
 * from it.
 */
package com.welravia.txb.activity.xb;

import static com.welravia.txb.Frames.page;
import static com.welravia.txb.Frames.startFrame;
import static com.welravia.txb.Screens.onTheBoxWifi;
import static com.welravia.txb.Screens.onWifi;
import static com.welravia.txb.Screens.pull;
import static com.welravia.txb.Screens.started;
import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.server.Start.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.activity.drive.VideoPlayActivity;
import com.welravia.txb.activity.user.UserManageActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.TokenResponse;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.service.XbAPService;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.ValidationUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XbMainActivityTest {
	/**
	 * A fresh rule for each test, so every test signs in and seeds its own server data.
	 */
	@Rule
	public final StandInRule rule = new StandInRule();

	/** A PNG of this size and colour in the stand-in's files folder, modified at the given time. */
	static File png(File folder, String path, int w, int h, int rgb, long modified) throws Exception {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		File file = new File(folder, path);
		// Paths such as photos/p00.png need their parent folder made before ImageIO.write can
		// create the file.
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		// The modification time is set only after writing, because the write itself stamps the
		// file with the current time; the photo tests rely on this time for the day heading.
		file.setLastModified(modified);
		return file;
	}

	public static void destination(String name) throws Exception {
		// Needs a signed-in device id from LoginPrefs; the home tests expect each call to add one
		// 设置目的地 event, so two calls give two rows.
		new MapApi().setDestination(LoginPrefs.getDeviceId(), new JSONObject().put("name", name).put("address", name + "路1号"));
	}

	/** The list row (not header or footer) showing item k. */
	static View row(XbMainActivity home, int k) {
		// getChildAt counts only views on screen, headers included, so the header count is added
		// and the first visible position subtracted: with one header and the list at the top, item
		// 1 is child 2. A row scrolled out of view gives null.
		int child = k + home.listView.getHeaderViewsCount() - home.listView.getFirstVisiblePosition();
		return home.listView.getChildAt(child);
	}

	/**
	 * Off the box Wi-Fi the list shows diary events newest first, so 火车站, set after 机场, is row 0.
	 */
	@Test
	public void offTheBoxWifiTheHomeListsTheDaysEventsDeletesAndRefreshes() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000301", "secret1", "860000000000301");
		png(rule.folder(), "avatar.png", 60, 60, 0xFF0000, System.currentTimeMillis());
		UserApi api = new UserApi();
		api.updateOwner(LoginPrefs.getUserId(), new JSONObject().put("avatarUrl", rule.standIn().baseUrl() + "/files/avatar.png"));
		// Logs in again after the avatar change, sending the SHA-256 hex of the password, and
		// saves that response into LoginPrefs before the frame starts.
		LoginPrefs.saveLogin(RuntimeEnvironment.getApplication(),
				new TokenResponse(api.login("13800000301", ValidationUtils.sha256Hex("secret1"), "")));
		destination("机场");
		destination("火车站");

		TxbFrameActivity frame = startFrame(1);
		XbMainActivity home = (XbMainActivity) page(frame, 1);
		waitFor(() -> home.items.size() == 2 && home.avatarView.getTag() != null);
		// With no nickname set, the header's weatherText shows the account's phone number.
		assertEquals("13800000301", home.weatherText.getText().toString());
		// the day's first row heads the group; the next row of the same day does not repeat it
		assertTrue(texts(row(home, 0)), texts(row(home, 0)).matches("\n  今天\n  \\d\\d:\\d\\d\n  设置目的地：火车站\n  火车站\n  0.0km"));
		// The same-day second row has no day heading and no distance line.
		assertTrue(texts(row(home, 1)), texts(row(home, 1)).matches("\n  \\d\\d:\\d\\d\n  设置目的地：机场\n  机场"));

		// long-press the older event and delete it
		row(home, 1).performLongClick();
		// The popup's content view is a single TextView holding the one action.
		assertEquals("删除", ((TextView) home.popupMenu.getContentView()).getText().toString());
		home.popupMenu.getContentView().performClick();
		waitFor(() -> home.items.size() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Checks the server as well as the list: only one activity is left after the delete.
		assertEquals(1, new ApiUrlBuilder().getActivities(LoginPrefs.getDeviceId(), null, null, 0).getActivities().size());

		// a new event shows after pulling the list down
		destination("公司");
		// Drags the list down by 600 px, then waits for the refresh indicator to stop before
		// counting items.
		pull(home.listView, 600);
		waitFor(() -> !home.listView.isRefreshing());
		assertEquals(2, home.items.size());
		// The newest event is always at index 0, so the freshly set 公司 is there.
		assertEquals("设置目的地：公司", ((MessageItem) home.items.get(0)).subContentText);

		// and after 刷新, which gives its button back
		destination("医院");
		home.headerView.findViewById(R.id.btn_refresh).performClick();
		// Checked right after the click and before any waiting, while the reload is still running.
		assertEquals(View.VISIBLE, home.headerView.findViewById(R.id.layoutProgress).getVisibility());
		waitFor(() -> home.items.size() == 3);
		assertEquals(View.VISIBLE, home.headerView.findViewById(R.id.layoutTop).getVisibility());
		assertEquals(View.INVISIBLE, home.headerView.findViewById(R.id.layoutProgress).getVisibility());

		// The avatar area in the header opens the profile screen.
		home.headerView.findViewById(R.id.border_container).performClick();
		Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserManageActivity.class.getName(), profile.getComponent().getClassName());
	}

	/**
	 * Read once when the class loads and shared by all tests, so photo times and record timestamps
	 * in one run all count back from the same instant.
	 */
	static final long start = System.currentTimeMillis();

	/** Photo i is i days (and a second) older than the start of the tests. */
	static long photoTime(int i) {
		// Calendar steps whole days in the default zone. The extra second keeps photo 0 strictly
		// before start: photoTime(1) is yesterday at start's clock time, less one second.
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(start);
		day.add(Calendar.DAY_OF_MONTH, -i);
		day.add(Calendar.SECOND, -1);
		return day.getTimeInMillis();
	}

	static String time(int i) {
		// Formats in the default zone, as the rows are expected to, so time(0) matches the HH:mm
		// shown in the first row.
		return new java.text.SimpleDateFormat("HH:mm").format(photoTime(i));
	}

	/**
	 * 22 photos but only 20 load at first; the footer loads the rest. The 800dp-tall screen makes
	 * more rows visible at once.
	 */
	@Test
	@Config(qualifiers = "h800dp")
	public void onTheBoxWifiTheHomeShowsTheBoxPhotosByDayWithTheirThumbnails() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000302", "secret1", "860000000000302");
		for (int i = 0; i < 22; i++) {
			// Each photo is 16+i px wide and has its own colour (photo 3 is 0x000300), so every
			// file differs.
			png(rule.folder(), String.format("photos/p%02d.png", i), 16 + i, 9, 0x000100 * i, photoTime(i));
		}
		// The page switches its source to the box's photos instead of the diary events.
		onTheBoxWifi();
		TxbFrameActivity frame = startFrame(1);
		XbMainActivity home = (XbMainActivity) page(frame, 1);
		waitFor(() -> home.items.size() == 20);
		// one group a day: today, yesterday, then the day of the month and the month
		assertEquals("\n  今天\n  " + time(0) + "\n  拍摄了一张照片\n  未获取到位置信息\n  ---", texts(row(home, 0)));
		assertTrue(texts(row(home, 1)).startsWith("\n  昨天\n"));
		Calendar before = Calendar.getInstance();
		before.add(Calendar.DAY_OF_MONTH, -2);
		// From two days back, the heading is the day-of-month number followed by a Chinese month
		// name.
		assertTrue(texts(row(home, 2)), texts(row(home, 2)).matches("\n  " + before.get(Calendar.DAY_OF_MONTH) + "\n  [一二三四五六七八九十]+月\n(?s).*"));
		// each visible row gets its own photo's thumbnail
		waitFor(() -> {
			// getLastVisiblePosition counts header views, so k plus the header count is compared
			// with it; k is capped at the 20 loaded items.
			for (int k = 0; k + home.listView.getHeaderViewsCount() <= home.listView.getLastVisiblePosition() && k < 20; k++) {
				MessageItem item = (MessageItem) home.items.get(k);
				// Compares object identity, so each on-screen row must show its own item's
				// drawable and not a recycled one from another row.
				if (item.image.drawable == null || row(home, k).findViewById(R.id.textLeftImg).getBackground() != item.image.drawable) {
					return false;
				}
			}
			return true;
		});

		ListAdapter adapter = home.listView.getAdapter();
		// The adapter's last position is the footer; building and clicking it loads the next page,
		// giving 22 items.
		adapter.getView(adapter.getCount() - 1, null, home.listView).performClick();
		waitFor(() -> home.items.size() == 22);

		row(home, 0).performClick();
		Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TxbFirstLineMessage.class.getName(), gallery.getComponent().getClassName());
		// The photo is selected by its file name without the extension.
		assertEquals("p00", gallery.getStringExtra("selectName"));
	}

	@Test
	public void broadcastsRefreshTheHeaderAndTheListAndFollowTheBoxWifi() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000303", "secret1", "860000000000303");
		destination("机场");
		png(rule.folder(), "photos/p00.png", 16, 9, 0x123456, photoTime(0));
		TxbFrameActivity frame = startFrame(1);
		XbMainActivity home = (XbMainActivity) page(frame, 1);
		waitFor(() -> home.items.size() == 1);

		// the profile screen changed the nickname and the car, and saved a first avatar (no URL yet)
		LoginPrefs.setNickName("小王");
		LoginPrefs.setCarBrand("大众");
		File avatar = new File(StoragePaths.getAvatarPath());
		png(avatar.getParentFile(), avatar.getName(), 60, 60, 0x00FF00, System.currentTimeMillis());
		// The xbIcon action makes the page reread nickname, car brand and avatar file; the avatar
		// has no URL yet, so it can only come from the file.
		home.sendBroadcast(new Intent("com.welravia.txb.broadcast.xb").putExtra("action", "xbIcon"));
		// Runs the main looper so the broadcast is delivered before the text checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小王", home.weatherText.getText().toString());
		assertEquals("大众", home.locationText.getText().toString());
		// The avatar is loaded apart from the text fields, so it is polled for.
		waitFor(() -> home.avatarView.getTag() != null);

		// the gallery changed the list
		destination("火车站");
		home.sendBroadcast(new Intent("com.welravia.txb.broadcast.xb").putExtra("action", "updateList"));
		waitFor(() -> home.items.size() == 2);

		// the phone joins the box's Wi-Fi: the box service starts and the list shows the box's photos
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
		}
		onTheBoxWifi();
		home.sendBroadcast(new Intent("com.welravia.txb.broadcast.network"));
		// create-mblog marks an item that comes from the box's photos, not a diary event.
		waitFor(() -> home.items.size() == 1 && "create-mblog".equals(((MessageItem) home.items.get(0)).actionType));
		assertEquals(XbAPService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		// and leaves it: the events come back
		onWifi("home");
		home.sendBroadcast(new Intent("com.welravia.txb.broadcast.network"));
		waitFor(() -> home.items.size() == 2);
	}

	/** A record of the box's diary, given to the stand-in as a file, seconds before the tests started. */
	private void record(String id, int seconds, String kind, String description, JSONObject content) throws Exception {
		// The timestamp is start minus the given seconds, so r1 (10 s) is newest and r5 (50 s)
		// oldest. Each record is stored as activities/<id>.json.
		JSONObject record = new JSONObject().put("id", id).put("timestamp", DateUtils.format(new Date(start - seconds * 1000)))
				.put("action", new JSONObject().put("name", kind).put("description", description))
				.put("content", content).put("address", new JSONObject().put("address", ""));
		rule.file("activities/" + id + ".json", record.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Five records give four rows: the driving-stats record adds no row of its own, and its
	 * mileage of 12345 shows as 12.3km in the day's heading.
	 */
	@Test
	@Config(qualifiers = "h800dp")
	public void theBoxDiaryRecordsOfEachKindShowAndOpenTheirScreens() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000304", "secret1", "860000000000304");
		png(rule.folder(), "photos/p00.png", 16, 9, 0x123456, photoTime(0));
		String photo = rule.standIn().baseUrl() + "/files/photos/p00.png";
		JSONObject photoContent = new JSONObject().put("id", "p00").put("content", photo).put("thumbnail", photo);
		record("r1", 10, "update-driving-stats", "", new JSONObject().put("id", "s1").put("content", "{\"mileage\":12345}"));
		record("r2", 20, "create-mblog", "拍摄了一张照片", photoContent);
		record("r3", 30, "share-mblog-weibo", "分享了一张照片", photoContent);
		record("r4", 40, "subscibe-audio", "收听了节目", new JSONObject().put("id", "20261216100000").put("thumbnail", photo));
		record("r5", 50, "set-destination", "设置目的地：机场", new JSONObject().put("id", "h1").put("thumbnail", "")
				.put("content", new JSONObject().put("name", "机场")));

		TxbFrameActivity frame = startFrame(1);
		XbMainActivity home = (XbMainActivity) page(frame, 1);
		waitFor(() -> home.items.size() == 4);
		// the day's mileage heads the day
		assertTrue(texts(row(home, 0)), texts(row(home, 0)).endsWith("\n  拍摄了一张照片\n  未获取到位置信息\n  12.3km"));
		assertEquals("设置目的地：机场", ((MessageItem) home.items.get(3)).subContentText);
		// a row with a thumbnail URL shows the image streamed from it
		MessageItem first = (MessageItem) home.items.get(0);
		waitFor(() -> first.image.drawable != null && row(home, 0).findViewById(R.id.textLeftImg).getBackground() == first.image.drawable);
		// The width of 16 matches p00.png, which shows the image really was decoded from the
		// thumbnail URL.
		assertEquals(16, first.image.drawable.getIntrinsicWidth());

		// Rows run from newest to oldest. A create-mblog row opens the gallery, a share row opens
		// ImageViewActivity with the photo URL, and an audio row opens VideoPlayActivity with the
		// content id as its one video name.
		row(home, 0).performClick();
		assertEquals("p00", started(TxbFirstLineMessage.class).getStringExtra("selectName"));
		row(home, 1).performClick();
		assertEquals(photo, started(ImageViewActivity.class).getStringExtra("url"));
		row(home, 2).performClick();
		assertEquals("[20261216100000]", Arrays.toString(started(VideoPlayActivity.class).getStringArrayExtra("videoNames")));
	}
}
