/*
 * Opens a single-choice dialog of broadcast modes, with the row from checkListener's stored index
 * checked; that same listener handles the choice.
 */
package com.welravia.txb.activity.navigation;

import android.app.AlertDialog;
import android.view.View;

class ShowModeDialogListener implements View.OnClickListener {

	final NavigationSettingActivity activity;

	ShowModeDialogListener(NavigationSettingActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		new AlertDialog.Builder(this.activity).setTitle("选择播报模式")
			.setSingleChoiceItems(this.activity.modeNames, activity.checkListener.getSelected(), activity.checkListener).create().show();

	}

}
