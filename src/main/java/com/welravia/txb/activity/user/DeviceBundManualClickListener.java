package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.util.ValidationUtils;

class DeviceBundManualClickListener implements View.OnClickListener {

	final DeviceBundActivity activity;

	DeviceBundManualClickListener(DeviceBundActivity deviceBundActivity) {
		this.activity = deviceBundActivity;
	}

	/**
	 * Switches to manual input. Unlike the scan switch, it clears the number field's error mark
	 * but leaves the tip view as it is.
	 */
	@Override
	public void onClick(View v) {
		activity.scanTipView.setEnabled(true);
		activity.manualInputView.setEnabled(false);

		ValidationUtils.setErrorBackground(activity.deviceNumberEdit, false);
		activity.findViewById(R.id.button).setVisibility(View.VISIBLE);
		activity.scanContainer.setVisibility(View.GONE);
	}
}
