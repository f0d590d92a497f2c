// The start: runs the app in its host, Robolectric (TxbApplication, then BootScreenActivity), with the
// backend stand-in started first, and prints the screen it reaches (activity and visible texts).
// Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
package com.welravia.txb.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravia.txb.activity.user.BootScreenActivity;
import com.welravia.txb.util.PrefsUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		System.out.println(screen());
	}

	/** Starts the stand-in and the app, follows the screens it opens, and describes the last one. */
	public static String screen() throws Exception {
		File files = Files.createTempDirectory("txb-files").toFile();
		BackendStandIn standIn = BackendStandIn.start(0, files);
		PrefsUtil.putString("apiBase", standIn.baseUrl());
		Activity activity = Robolectric.buildActivity(BootScreenActivity.class).setup().get();
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				activity = Robolectric.buildActivity(cls, next).setup().get();
				i = 0;
			} else if (!activity.isFinishing()) {
				break;
			}
		}
		StringBuilder sb = new StringBuilder("screen: " + activity.getClass().getName());
		texts(activity.getWindow().getDecorView(), sb);
		standIn.stop();
		return sb.toString();
	}

	/** The visible texts of a view tree, each on a line of its own. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		texts(view, sb);
		return sb.toString();
	}

	public static void texts(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
