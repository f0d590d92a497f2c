/*
 * Shows the given layout while the switch is checked and hides it while unchecked.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

class VisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {

	final NavigationSettingActivity activity;

	private final LinearLayout layout;

	VisibilityCheckListener(NavigationSettingActivity activity,
			LinearLayout layout) {

		this.activity = activity;

		this.layout = layout;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {

			layout.setVisibility(View.VISIBLE);

		} else {

			// GONE, not INVISIBLE, so the hidden layout takes up no space.
			layout.setVisibility(View.GONE);

		}

	}

}
