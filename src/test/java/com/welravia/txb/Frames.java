/*
 * Starts TxbFrameActivity on a chosen page through a Robolectric controller and reaches its child
 * pages through the frame's private localActivityManager field. startFrame sets the parents
 * between create and start: the pages exist once create has run, and every later lifecycle step
 * then finds them attached.
 */
package com.welravia.txb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;

import com.welravia.txb.activity.common.TxbFrameActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: the main frame and its pages (0 navigation, 1 home, 2 drive). */
public class Frames {

	/**
	 * Starts the frame on a page. Robolectric's Activity.getParent() answers only what a test sets,
	 * so each page's parent is set to the frame, as LocalActivityManager makes it on a phone.
	 */
	public static TxbFrameActivity startFrame(int pageCode) {
		ActivityController<TxbFrameActivity> controller = Robolectric.buildActivity(TxbFrameActivity.class,
				new Intent().putExtra("pageCode", pageCode)).create();
		// Three pages, indices 0 to 2, the same ids page() looks up.
		for (int i = 0; i < 3; i++) {
			shadowOf(page(controller.get(), i)).setParent(controller.get());
		}
		return controller.start().postCreate(null).resume().visible().get();
	}

	public static Activity page(TxbFrameActivity frame, int index) {
		// Child activities are registered under their index as a string, so page(frame, 1) reads
		// id "1".
		return ((LocalActivityManager) ReflectionHelpers.getField(frame, "localActivityManager")).getActivity("" + index);
	}
}
