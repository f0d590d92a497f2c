package com.welravia.txb.activity.xb;

import static com.welravia.txb.activity.common.TxbFrameActivityTest.await;
import static com.welravia.txb.activity.common.TxbFrameActivityTest.texts;
import static com.welravia.txb.activity.xb.XbMainActivityTest.png;
import static com.welravia.txb.activity.xb.XbMainActivityTest.photoTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.TestUsers;
import com.welravia.txb.Zxing.view.GalleryAdapter;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.server.BackendStandIn;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.util.PrefsUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TxbFirstLineMessageTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BackendStandIn standIn;

	@Before
	public void startStandIn() throws Exception {
		standIn = BackendStandIn.start(0, folder.getRoot());
		PrefsUtil.putString("apiBase", standIn.baseUrl());
	}

	@After
	public void stopStandIn() {
		standIn.stop();
	}

	static void idle() throws Exception {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}

	@Test
	public void explore() throws Exception {
		TestUsers.signIn(standIn, "13800000401", "secret1", "860000000000401");
		for (int i = 2; i < 4; i++) {
			png(folder.getRoot(), String.format("photos/p%02d.png", i), 160, 90, 0x000100 * i, photoTime(i));
		}
		new ApiUrlBuilder().markMblogsRead(LoginPrefs.getDeviceId());
		for (int i = 0; i < 2; i++) {
			png(folder.getRoot(), String.format("photos/p%02d.png", i), 160, 90, 0x000100 * i, photoTime(i));
		}
		TxbFirstLineMessage gallery = Robolectric.buildActivity(TxbFirstLineMessage.class, new Intent()
				.putExtra("selectName", "p01").putExtra("selectTime", "x")).setup().get();
		idle();
		System.out.println("T1 " + gallery.header.getTitle() + texts(gallery));
		System.out.println("count " + gallery.gallery.getAdapter().getCount() + " sel " + gallery.gallery.getSelectedItemPosition() + " child " + gallery.gallery.getChildCount());
		View sel = gallery.gallery.getSelectedView();
		System.out.println("new " + sel.findViewById(R.id.detailgallery_new).getVisibility());
		long now = SystemClock.uptimeMillis();
		gallery.gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 200, 0));
		gallery.gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
		gallery.gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 120, 200, 0));
		gallery.gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 40, 200, 0));
		idle();
		System.out.println("T2 " + gallery.header.getTitle() + " sel " + gallery.gallery.getSelectedItemPosition());
		sel = gallery.gallery.getSelectedView();
		System.out.println("new " + sel.findViewById(R.id.detailgallery_new).getVisibility());
		gallery.gallery.performItemClick(sel, gallery.gallery.getSelectedItemPosition(), 0);
		idle();
		System.out.println("full " + gallery.header.getVisibility() + " " + gallery.bottomBar.getVisibility());
		sel = gallery.gallery.getSelectedView();
		Object zoom = sel.findViewById(R.id.txbImageviewZoom);
		System.out.println("zoom " + zoom + " " + ((View) zoom).getVisibility() + " w " + ((View) zoom).getWidth());
		now = SystemClock.uptimeMillis();
		for (int k = 0; k < 2; k++) {
			gallery.gallery.dispatchTouchEvent(MotionEvent.obtain(now + k * 100, now + k * 100, MotionEvent.ACTION_DOWN, 150, 200, 0));
			gallery.gallery.dispatchTouchEvent(MotionEvent.obtain(now + k * 100, now + k * 100 + 20, MotionEvent.ACTION_UP, 150, 200, 0));
		}
		idle();
		System.out.println("scale " + ((com.welravia.txb.Zxing.view.MyImageView) zoom).getScale() + " rate " + ((com.welravia.txb.Zxing.view.MyImageView) zoom).getScaleRate());
	}
}
