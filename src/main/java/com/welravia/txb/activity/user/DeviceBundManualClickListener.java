package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.R;

class DeviceBundManualClickListener implements View.OnClickListener {

	final DeviceBundActivity activity;

	DeviceBundManualClickListener(DeviceBundActivity deviceBundActivity) {
		this.activity = deviceBundActivity;
	}

	/**
	 * Switches to manual entry: the scan tab is disabled, the tip is hidden, the scan button is
	 * removed from the layout (GONE) and the input container is shown.
	 */
	@Override
	public void onClick(View v) {
		activity.scanTipView.setEnabled(false);
		activity.manualInputView.setEnabled(true);

		activity.tipView.setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.button).setVisibility(View.GONE);
		activity.scanContainer.setVisibility(View.VISIBLE);
	}
}
