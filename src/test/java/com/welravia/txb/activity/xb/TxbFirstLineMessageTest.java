/*
 * Drives the box photo gallery, TxbFirstLineMessage, and its GalleryAdapter under Robolectric, and
 * lends its helpers to other tests. boxPhotos writes four PNGs and marks some as read. openGallery
 * starts the gallery as a home row would and waits until the chosen photo is on the phone.
 * swipeTo, select, share and button then act on it as a user would. tap and pinch build raw
 * MotionEvents; tap also advances the main looper so delayed gesture handling can run. sharedAs
 * and photosOnTheServer read back what the server holds through ApiUrlBuilder.getMblogs.
 */
package com.welravia.txb.activity.xb;

import static com.welravia.txb.Screens.onTheBoxWifi;
import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.activity.xb.XbMainActivityTest.photoTime;
import static com.welravia.txb.activity.xb.XbMainActivityTest.png;
import static com.welravia.txb.wxapi.WXEntryActivityTest.wechatTakes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.Zxing.view.GalleryAdapter;
import com.welravia.txb.Zxing.view.MyGallery;
import com.welravia.txb.Zxing.view.MyImageView;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.MblogsResponse;
import com.welravia.txb.model.Video;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.util.NetworkUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TxbFirstLineMessageTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	/** Photos p00..p03 of the box, p00 newest; p02 and p03 were seen before p00 and p01 came. */
	public static void boxPhotos(File folder) throws Exception {
		// Counting down writes p03 and p02 first. Marking read right after p02 leaves those two
		// seen and makes p01 and p00, written later, new.
		for (int i = 3; i >= 0; i--) {
			// Every photo is 1280×720 and timed by photoTime(i), with a colour value that differs
			// per index.
			png(folder, String.format("photos/p%02d.png", i), 1280, 720, 0x102030 * i, photoTime(i));
			if (i == 2) {
				new ApiUrlBuilder().markMblogsRead(LoginPrefs.getDeviceId());
			}
		}
	}

	/** The gallery as a home row of photo i opens it. */
	public static TxbFirstLineMessage openGallery(int i) throws Exception {
		// The extras name the photo and its time, formatted with the same pattern the gallery is
		// given.
		TxbFirstLineMessage gallery = Robolectric.buildActivity(TxbFirstLineMessage.class, new Intent()
				.putExtra("selectName", String.format("p%02d", i))
				.putExtra("selectTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(photoTime(i)))).setup().get();
		// Ready once the header reads (i+1)/4, "2/4" for i = 1, and the photo has been saved to
		// the device photo folder.
		waitFor(() -> gallery.header.getTitle().equals((i + 1) + "/4")
				&& new File(StoragePaths.getDevicePhotoDir() + String.format("p%02d", i)).exists());
		return gallery;
	}

	/** Swipes the gallery to the photo at pos and gives its view. */
	public static View swipeTo(TxbFirstLineMessage gallery, int pos) throws Exception {
		gallery.gallery.setSelection(pos);
		// The item image carries its position as its tag. Waiting for pos makes sure the selected
		// view belongs to that photo and is not a reused one.
		waitFor(() -> Integer.valueOf(pos).equals(gallery.gallery.getSelectedView().findViewById(R.id.txbImageview).getTag()));
		return gallery.gallery.getSelectedView();
	}

	/** A finger down and up on the middle of the view, then the clock moves on by pause ms. */
	static void tap(View view, int pause) {
		// Both events share one time, a zero-length tap at (160, 200).
		long at = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 160, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_UP, 160, 200, 0));
		// Runs main-looper tasks due within pause ms. The tests use 100 ms between the taps of a
		// double tap and 400 ms after the last one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pause));
	}

	/** The zoom image of the photo shown. */
	static MyImageView zoomed(TxbFirstLineMessage gallery) {
		return (MyImageView) gallery.gallery.getSelectedView().findViewById(R.id.txbImageviewZoom);
	}

	/** Two fingers on the middle of the view, moved apart from from px to to px each side. */
	static void pinch(View view, int from, int to) {
		long at = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// The second finger needs an id of its own.
		fingers[1].id = 1;
		view.dispatchTouchEvent(fingers(at, MotionEvent.ACTION_DOWN, 1, fingers, from));
		// The pointer index, 1, is packed into the action with ACTION_POINTER_INDEX_SHIFT to say
		// which finger went down.
		view.dispatchTouchEvent(fingers(at, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, from));
		// Moves in 10 px steps. From 40 to 80 this sends 40, 50, 60, 70 and 80, and the finger
		// span grows from 80 to 160 px, double, so the test expects 2 * fit.
		for (int d = from; d <= to; d += 10) {
			view.dispatchTouchEvent(fingers(at, MotionEvent.ACTION_MOVE, 2, fingers, d));
		}
		view.dispatchTouchEvent(fingers(at, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, to));
		view.dispatchTouchEvent(fingers(at, MotionEvent.ACTION_UP, 1, fingers, to));
	}

	static MotionEvent fingers(long at, int action, int count, MotionEvent.PointerProperties[] fingers, int d) {
		MotionEvent.PointerCoords[] points = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		// The fingers sit d px left and right of x = 160 at y = 200, so their span is 2d.
		points[0].x = 160 - d;
		points[1].x = 160 + d;
		points[0].y = points[1].y = 200;
		// count picks how many of the two pointers the event carries: one for DOWN and UP, two in
		// between.
		return MotionEvent.obtain(at, at, action, count, fingers, points, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** The button of the bottom bar with this text. */
	static Button button(TxbFirstLineMessage gallery, String text) {
		// Only the bar's direct children are searched.
		for (int i = 0; i < gallery.bottomBar.getChildCount(); i++) {
			View child = gallery.bottomBar.getChildAt(i);
			if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
				return (Button) child;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Enters multi-select and checks the photos at these positions. */
	public static void select(TxbFirstLineMessage gallery, int... positions) throws Exception {
		// The header's right view enters multi-select and then reads as cancel.
		gallery.header.getRightView().performClick();
		assertEquals("取消", ((TextView) gallery.header.getRightView()).getText().toString());
		for (int pos : positions) {
			// Each photo is swiped to first, because its check box is on the selected view.
			swipeTo(gallery, pos).findViewById(R.id.detailgallery_check).performClick();
		}
	}

	/** Taps share and then the popup's button; gives the screen that this starts for its result, if any. */
	public static IntentForResult share(TxbFirstLineMessage gallery, int button) {
		button(gallery, "分享").performClick();
		// The popup's button ids are R.id.btnTimeline and R.id.btnWeibo, as the tests pass.
		gallery.sharePopup.getContentView().findViewById(button).performClick();
		return nextStarted(gallery);
	}

	/** The screen started last, with its request code (-1: not for a result), taken off both of Robolectric's lists. */
	public static IntentForResult nextStarted(Activity activity) {
		// Drains the application's list too, so a later started() does not return this screen
		// again.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** How the server recorded a share of the photo ("" when not shared). */
	public static String sharedAs(String id) {
		for (Object photo : new ApiUrlBuilder().getMblogs(LoginPrefs.getDeviceId(), null, 0).getMblogs()) {
			if (((Video) photo).getMblogId().equals(id)) {
				// Type "photo" means not shared, given as "".
				return ((Video) photo).getType().equals("photo") ? "" : ((Video) photo).getType();
			}
		}
		// null means the server has no entry with this id, which differs from "".
		return null;
	}

	static String photosOnTheServer() {
		MblogsResponse photos = new ApiUrlBuilder().getMblogs(LoginPrefs.getDeviceId(), null, 0);
		StringBuilder names = new StringBuilder();
		for (Object photo : photos.getMblogs()) {
			names.append(((Video) photo).getMblogId()).append(' ');
		}
		// Ids in the server's order, joined by single spaces, such as "p01 p03".
		return names.toString().trim();
	}

	@Test
	public void galleryBrowsesZoomsDeletesAndDownloads() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000401", "secret1", "860000000000401");
		boxPhotos(rule.folder());
		TxbFirstLineMessage gallery = openGallery(1);
		View tag = gallery.gallery.getSelectedView().findViewById(R.id.detailgallery_new);
		// p01 came after the marking, so it carries the new tag.
		assertEquals(View.VISIBLE, tag.getVisibility());

		// swipe to the next photo: seen before, so no "new" tag
		assertEquals(View.INVISIBLE, swipeTo(gallery, 2).findViewById(R.id.detailgallery_new).getVisibility());
		assertEquals("3/4", gallery.header.getTitle());

		// a tap shows the photo full screen, where a double tap zooms it in and another out, and two
		// fingers zoom it; another tap goes back
		tap(gallery.gallery, 400);
		waitFor(() -> zoomed(gallery).getScaleRate() < 1); // the photo, once fetched, not its placeholder
		assertEquals(View.GONE, gallery.header.getVisibility());
		assertEquals(View.GONE, gallery.bottomBar.getVisibility());
		// fit is the scale that fits the whole photo, where zoom starts.
		float fit = zoomed(gallery).getScaleRate();
		assertEquals(fit, zoomed(gallery).getScale(), 0.001f);
		tap(gallery.gallery, 100);
		tap(gallery.gallery, 400);
		// A double tap zooms to scale 1 and keeps the bars hidden.
		assertEquals(1f, zoomed(gallery).getScale(), 0.001f);
		assertEquals(View.GONE, gallery.header.getVisibility());
		tap(gallery.gallery, 100);
		tap(gallery.gallery, 400);
		// A second double tap returns to the fitted scale.
		assertEquals(fit, zoomed(gallery).getScale(), 0.001f);
		pinch(gallery.gallery, 40, 80);
		assertEquals(2 * fit, zoomed(gallery).getScale(), 0.001f);
		tap(gallery.gallery, 400);
		assertEquals(View.VISIBLE, gallery.header.getVisibility());

		// select p00 and p02, delete them on the box and here
		select(gallery, 2, 0);
		// Deletion asks first; the dialog's second button goes ahead.
		button(gallery, "删除").performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定删除选中的图片吗？", ((TextView) ask.findViewById(R.id.action_dialog_title)).getText().toString());
		ask.findViewById(R.id.action_dialog_second).performClick();
		// The adapter shrinking to two items shows both deletions are done here.
		waitFor(() -> gallery.gallery.getAdapter().getCount() == 2);
		assertEquals("p01 p03", photosOnTheServer());
		assertFalse(new File(StoragePaths.getDevicePhotoDir() + "p00").exists());
		assertFalse(new File(StoragePaths.getDevicePhotoDir() + "p02").exists());
		// p01 is now first of the two left, so the header reads 1/2.
		assertEquals("1/2", gallery.header.getTitle());

		// download the photo shown (p01) into the phone's camera folder
		button(gallery, "下载").performClick();
		assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
		// The saved file is named from the photo's time to the second, plus .png.
		String name = new SimpleDateFormat("yyyyMMddHHmmss").format(photoTime(1)) + ".png";
		assertTrue(new File(StoragePaths.rootDir + StoragePaths.cameraFolder + name).isFile());
	}

	@Test
	public void galleryViewsShowTheirOwnPhotoWhenReusedAndAfterARemoval() throws Exception {
		// A bare Activity hosts the adapter without the gallery screen.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList items = new ArrayList();
		for (int i = 0; i < 3; i++) {
			HashMap item = new HashMap();
			// The widths 100, 200 and 300 show which image a view holds.
			item.put("image", png(rule.folder(), "g" + i + ".png", 100 * (i + 1), 50, 0x336699, 0).getPath());
			item.put("txt1", "照片" + i);
			item.put("isNew", Boolean.FALSE);
			items.add(item);
		}
		GalleryAdapter adapter = new GalleryAdapter(activity, items, 320, 480);
		MyGallery parent = new MyGallery(activity, null);
		activity.setContentView(parent);
		tap(parent, 0); // no photo is selected yet
		// Passes item 0's view as convertView for item 1, so a reused view must be rebound to item
		// 1.
		View view = adapter.getView(1, adapter.getView(0, null, parent), parent);
		assertEquals("照片1", ((TextView) view.findViewById(R.id.gallery_item_text1)).getText().toString());
		// Switching to mode 2 and back, with reused views, must still leave item 1's full-size
		// image, 200 wide.
		adapter.setDisplayMode(2);
		adapter.getView(1, adapter.getView(0, null, parent), parent);
		adapter.setDisplayMode(1);
		view = adapter.getView(1, adapter.getView(0, null, parent), parent);
		assertEquals(200, ((MyImageView) view.findViewById(R.id.txbImageviewZoom)).getDrawable().getIntrinsicWidth());
		// the photos after a removed one move up, and so do their full-size images
		adapter.removeItem(0);
		view = adapter.getView(0, null, parent);
		// After item 0 is removed, position 0 is the former item 1 and must show its 200-wide
		// image.
		assertEquals(200, ((MyImageView) view.findViewById(R.id.txbImageviewZoom)).getDrawable().getIntrinsicWidth());
	}

	@Test
	public void sharesToMomentsAndWeiboAreRecordedOnTheServer() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000402", "secret1", "860000000000402");
		boxPhotos(rule.folder());
		TxbFirstLineMessage gallery = openGallery(1);

		// one photo to the moments goes through the WeChat share screen
		int sent = WXAPIFactory.sentRequests.size();
		IntentForResult moments = share(gallery, R.id.btnTimeline);
		assertFalse(moments.intent.getBooleanExtra("isWx", true));
		wechatTakes(gallery, moments);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(sent);
		assertEquals("F0", req.transaction);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server records a moments share as "webchat".
		assertEquals("webchat", sharedAs("p01"));

		// several photos go to WeChat's own moments screen together
		select(gallery, 0, 2);
		IntentForResult several = share(gallery, R.id.btnTimeline);
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", several.intent.getComponent().getClassName());
		// Both selected photos travel as EXTRA_STREAM Uris in one intent.
		assertEquals(2, several.intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		// WeChat's screen does not run; its result goes straight to the gallery under the request
		// code it was started with.
		shadowOf(gallery).callOnActivityResult(several.requestCode, Activity.RESULT_OK, null);
		// The records are made behind the progress dialog, so the test waits for it to close.
		waitFor(() -> !gallery.progressDialog.isShowing());
		assertEquals("webchat", sharedAs("p00"));
		assertEquals("webchat", sharedAs("p02"));

		// Weibo: signs in, asks for a caption and posts the photo with it
		swipeTo(gallery, 3);
		// p03 must be on the phone before the Weibo share reads it.
		waitFor(() -> new File(StoragePaths.getDevicePhotoDir() + "p03").exists());
		sent = AsyncWeiboRunner.sentRequests.size();
		// Weibo starts no screen for a result, so share gives null and a caption dialog appears.
		assertEquals(null, share(gallery, R.id.btnWeibo));
		AlertDialog caption = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) shadowOf(caption).getView()).setText("看我拍的");
		// The caption dialog's only view is its text field, and the positive button posts.
		caption.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "weibo".equals(sharedAs("p03")));
		AsyncWeiboRunner.SentRequest post = AsyncWeiboRunner.sentRequests.get(sent);
		assertEquals("看我拍的", post.params.get("status"));
		// The posted picture is the full 1280-wide photo, not a thumbnail.
		assertEquals(1280, ((Bitmap) post.params.get("pic")).getWidth());
	}

	@Test
	public void onTheBoxWifiSharingOffersToLeaveTheBox() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000403", "secret1", "860000000000403");
		boxPhotos(rule.folder());
		onTheBoxWifi();
		TxbFirstLineMessage gallery = openGallery(1);
		// On the box Wi-Fi the phone holds a session token, which leaving the box must end.
		assertNotNull(NetworkUtils.fetchSessionToken());
		button(gallery, "分享").performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// On the box Wi-Fi, sharing is refused with a dialog instead of the share popup.
		assertEquals("当前连接的是设备Wi-Fi，无法分享，是否立即重试？",
				((TextView) ask.findViewById(R.id.action_dialog_title)).getText().toString());
		// The second button is the one that goes on to leave the box.
		ask.findViewById(R.id.action_dialog_second).performClick();
		// the box lets the phone go: its session is over
		waitFor(() -> rule.standIn().sessionToken() == null && !gallery.progressDialog.isShowing());
	}
}
