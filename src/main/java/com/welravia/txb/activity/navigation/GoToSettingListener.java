/*
 * Answers the missing-address prompt from NavigationItemClickListener. Only the dialog's second
 * button acts, opening FavoriteDestinationActivity so the address can be set; other taps do
 * nothing.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;
import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.widget.TapCallback;

class GoToSettingListener implements TapCallback {

	final NavigationItemClickListener parent;

	GoToSettingListener(NavigationItemClickListener parent) {

		this.parent = parent;

	}

	@Override
	public void onTap(View v) {

		switch (v.getId()) {

		case R.id.action_dialog_second:
			Intent intent = new Intent(parent.activity,
				FavoriteDestinationActivity.class);

			parent.activity.startActivity(intent);

			break;

		}

	}

}
