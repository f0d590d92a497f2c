/*
 * Keeps the chosen broadcast-mode index. ShowModeDialogListener hands this listener to the
 * single-choice dialog both as the checked item and as the click handler, so the last choice is
 * pre-selected the next time.
 */
package com.welravia.txb.activity.navigation;

import android.content.DialogInterface;
import android.widget.Toast;

class ModeChoiceListener implements DialogInterface.OnClickListener {

	final NavigationSettingActivity activity;

	private int selected;

	public ModeChoiceListener(NavigationSettingActivity activity, int selected) {

		this.activity = activity;

		this.selected = selected;

	}

	public int getSelected() {

		return selected;

	}

	public void setSelected(int selected) {

		this.selected = selected;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// which is the tapped row index, and it must be valid within modeNames, since it is used
		// to index that array.
		setSelected(which);

		Toast.makeText(
			this.activity,
			"您已经选择了 :" + this.activity.modeNames[this.selected],
			Toast.LENGTH_LONG).show();

		this.activity.titleView.setText(this.activity.modeNames[this.selected]);

		dialog.dismiss();

	}

}
