/*
 * Animates a view's horizontal scroll to a target in 20 ms ticks on this handler's thread, and
 * invalidates the list after each move. A start message sets the view and both positions. Each
 * tick then reposts an empty message until the target is reached.
 */
package com.welravia.txb.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class ScrollHandler extends Handler {

	private boolean running = false;
	final SwipeListView listView;
	int targetX;
	int step;
	int currentX;
	View target;

	ScrollHandler(SwipeListView listview) {
		step = 0;
		listView = listview;
	}

	private void resetState() {
		running = false;
		step = 0;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		boolean reached = false;
		// A start request carries the view in obj, the start x in arg1 and the target x in arg2;
		// ticks carry nothing. Start requests that arrive while running are ignored.
		if (msg.obj != null) {
			if (running == true) {
				return;
			}
			running = true;
			target = (View)msg.obj;
			currentX = msg.arg1;
			targetX = msg.arg2;
			// The step is a fifth of the distance, truncated. From 0 to 100 it is 20, so x goes
			// 20, 40 ... 100; the tick that overshoots to 120 is clamped back to 100 and ends the
			// run. Distances under 10 jump straight to the target.
			double tempStep = 20 * (targetX - currentX) * 1.0 / 100;
			step = (int) tempStep;
			if (step < 0 && step > -1) {
				step = -1;
			} else if (step > 0 && step < 1) {
				step = 1;
			}
			if (Math.abs(targetX - currentX) < 10) {
				target.scrollTo(targetX, 0);
				resetState();
				return;
			}
		}

		currentX += step;
		if (step > 0) {
			if (currentX > targetX) {
				reached = true;
				currentX = targetX;
			} else {
				reached = false;
			}
		} else if (step < 0) {
			if (currentX < targetX) {
				reached = true;
				currentX = targetX;
			} else {
				reached = false;
			}
		}
		target.scrollTo(currentX, 0);
		listView.invalidate();
		if (reached == false) {
			sendEmptyMessageDelayed(0, 20);
		} else {
			resetState();
		}
	}

}
