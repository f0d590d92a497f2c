/*
 * Drives Robolectric's paused main looper while app work runs on real threads. waitFor polls a
 * condition between looper slices. started and waitForStarted consume the activity starts the
 * application recorded, and open builds the started screen. The other helpers fake Wi-Fi, surface
 * creation and a touch drag. Tests chain them: click, waitForStarted, open, then assert on texts.
 */
package com.welravia.txb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.server.Start;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWifiInfo;

/** Test helper: following the app's screens while their work runs on threads, as the user holds the phone. */
public class Screens {

	/** Runs the main looper, letting worker threads answer, until done holds (20 s at most). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The deadline is wall-clock time, so a condition that never holds ends in an
		// AssertionError "timed out" instead of a hung test.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// idleFor advances the looper's clock by 50 ms and runs what falls due, so delayed
			// posts fire before the condition is checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Worker threads run on real time, not on the looper's clock, so a real sleep gives
			// them time to progress.
			Thread.sleep(20);
		}
	}

	/** The next screen the app started, or null. */
	public static Intent started() {
		// getNextStartedActivity consumes the intent, so each start is returned once and a second
		// call gives the next start or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The next screen the app started, which must be cls. */
	public static Intent started(Class<?> cls) {
		Intent next = started();
		// Throws a NullPointerException rather than an assertion failure when nothing was started.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	public static Intent waitForStarted() throws Exception {
		// The one-element array lets the lambda keep the intent it consumed; otherwise the start
		// would be read and lost.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = started()) != null);
		return next[0];
	}

	/** Opens the started screen, which must be cls. */
	public static <T extends Activity> T open(Intent intent, Class<T> cls) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup runs create, start, postCreate, resume and visible, leaving the screen shown.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static String texts(Activity activity) {
		return Start.texts(activity.getWindow().getDecorView());
	}

	/** Puts the phone on the Wi-Fi of this name (the system reports it in double quotes: the shadow adds them). */
	public static Context onWifi(String ssid) {
		Context context = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		// The app reads the SSID through WifiManager's connection info, so the WifiInfo must be
		// set there.
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		return context;
	}

	/** Puts the phone on the box's Wi-Fi. */
	public static void onTheBoxWifi() {
		onWifi(LoginPrefs.getSsid());
	}

	/** Makes the view's surface, as the platform does once the window shows it. */
	public static void surfaceCreated(SurfaceView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// The callbacks are copied first, so one that adds or removes a callback during
		// surfaceCreated cannot disturb the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	/** Drags the finger on the list from y=100 down by distance px, then lets go. */
	public static void pull(View list, int distance) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Moves go in 20 px steps: a distance of 60 gives moves at y = 100, 120, 140 and 160, and
		// the up event at 160.
		for (int y = 100; y <= 100 + distance; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
			// Idling after each move lets the list's posted UI work keep pace with the finger.
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
