package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.util.ValidationUtils;

class DeviceBundAutoClickListener implements View.OnClickListener {

	final DeviceBundActivity activity;

	DeviceBundAutoClickListener(DeviceBundActivity deviceBundActivity) {
		this.activity = deviceBundActivity;
	}

	/**
	 * Switches back to scanning. Unlike the manual switch, it clears the number field's error mark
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
