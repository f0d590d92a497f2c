/*
 * Handles a tap in the destination-confirm ActionDialog. Only the second button saves the row at
 * the captured position; other buttons do nothing here, and the dialog dismisses itself.
 */
package com.welravia.txb.widget;

import android.view.View;

import com.welravia.txb.R;

class ConfirmTapListener implements TapCallback {
	final SetDestinationListener parent;
	private final int position;

	ConfirmTapListener(SetDestinationListener listener, int position) {
        parent = listener;
		this.position = position;
	}

	@Override
	public void onTap(View view) {
		switch (view.getId()) {
		case R.id.action_dialog_second:
			parent.adapter.saveAsDestination(position);
			break;
		}
	}
}
