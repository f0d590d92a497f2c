/*
 * Dialog tap callback for the navigation screen whose switch has only a default branch, so every
 * tap is ignored, whichever view fired it.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.widget.TapCallback;

class EmptyDialogListener implements TapCallback {

	final MyNavigationActivity activity;

	EmptyDialogListener(MyNavigationActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onTap(View v) {

		switch (v.getId()) {

		default:

			break;

		}

	}

}
