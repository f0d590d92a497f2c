/*
 * Header button handler that toggles the gallery between modeMulti and mode 0. Leaving modeMulti
 * clears checks and re-enables the tool button. Entering it disables the tool button first and
 * switches mode only if checkSelection returns true.
 */
package com.welravia.txb.activity.xb;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.Zxing.view.GalleryAdapter;

class ShareToggleListener implements View.OnClickListener {

	final TxbFirstLineMessage activity;

	ShareToggleListener(TxbFirstLineMessage a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentMode == TxbFirstLineMessage.modeMulti) {
			activity.currentMode = 0;
			activity.header.setRightText(R.string.complete);

			((GalleryAdapter) activity.gallery.getAdapter()).clearChecked();
			((GalleryAdapter) activity.gallery.getAdapter()).setDisplayMode(activity.currentMode);
			((GalleryAdapter) activity.gallery.getAdapter()).notifyDataSetChanged();

			activity.toolButton.setAlpha(1.0f);
			activity.toolButton.setEnabled(true);
		} else {
			// The tool button stays dimmed and disabled even when checkSelection returns false and
			// the mode does not change.
			activity.toolButton.setAlpha(0.25f);
			activity.toolButton.setEnabled(false);

			if (activity.checkSelection()) {
				activity.currentMode = TxbFirstLineMessage.modeMulti;
				activity.header.setRightText(R.string.cancel);

				((GalleryAdapter) activity.gallery.getAdapter()).setDisplayMode(activity.currentMode);
				((GalleryAdapter) activity.gallery.getAdapter()).notifyDataSetChanged();
			}
		}
	}
}
