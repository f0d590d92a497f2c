/*
 * On any focus change of the view it watches, it passes the event to the device number field's own
 * focus handling. It then hides the soft keyboard, whether focus was gained or lost.
 */
package com.welravia.txb.activity.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DeviceBundFocusChangeListener implements View.OnFocusChangeListener {

	final DeviceBundActivity activity;

	DeviceBundFocusChangeListener(DeviceBundActivity deviceBundActivity) {
		this.activity = deviceBundActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.deviceNumberEdit.onFocusChange(v, hasFocus);

		// peekDecorView gives null until the window's decor view exists; without it there is no
		// window token to hide the keyboard from.
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
