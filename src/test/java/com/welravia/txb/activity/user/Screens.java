package com.welravia.txb.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.server.Start;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: following the screens of the account jobs while their work runs on threads. */
public class Screens {

	/** Runs the main looper until done holds (about 4 s at most, as the app's threads need real time). */
	public static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** The next screen the app started, or null. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static Intent waitForStarted() throws Exception {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = started()) != null);
		return next[0];
	}

	/** Opens the started screen, which must be cls. */
	public static <T extends Activity> T open(Intent intent, Class<T> cls) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		Start.texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/** LoginPrefs caches in static fields, which outlive a test: start and end each test with none. */
	public static void forgetLogin() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		LoginPrefs.loadPreferences(RuntimeEnvironment.getApplication());
		LoginPrefs.setUserName("");
	}
}
