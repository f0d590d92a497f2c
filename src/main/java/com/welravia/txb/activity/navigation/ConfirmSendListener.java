package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.widget.TapCallback;

/**
 * Only the primary button acts, sending the tag at the chosen position. Other buttons do nothing
 * here.
 */
class ConfirmSendListener implements TapCallback {

	final NavigationItemClickListener parent;

	private final int position;

	ConfirmSendListener(NavigationItemClickListener parent, int position) {

		this.parent = parent;

		this.position = position;

	}

	@Override
	public void onTap(View v) {

		switch (v.getId()) {

		case R.id.action_dialog_second:

			parent.activity.sendTag(this.position);

			break;

		}

	}

}
