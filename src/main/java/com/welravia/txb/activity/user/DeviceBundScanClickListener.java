/*
 * Switches DeviceBundActivity from manual entry to scanning. It toggles which of the two tab views
 * is enabled and which input area is visible.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.R;

class DeviceBundScanClickListener implements View.OnClickListener {

	final DeviceBundActivity activity;

	DeviceBundScanClickListener(DeviceBundActivity deviceBundActivity) {
		this.activity = deviceBundActivity;
	}

	/**
	 * Switches to scanning: the scan tab is disabled, the tip is hidden, the manual input block is
	 * removed from the layout (GONE) and the scanner container is shown.
	 */
	@Override
	public void onClick(View v) {
		activity.scanTipView.setEnabled(false);
		activity.manualInputView.setEnabled(true);

		// INVISIBLE keeps the tip's space in the layout, while GONE on the button frees it.
		activity.tipView.setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.button).setVisibility(View.GONE);
		activity.scanContainer.setVisibility(View.VISIBLE);
	}
}
