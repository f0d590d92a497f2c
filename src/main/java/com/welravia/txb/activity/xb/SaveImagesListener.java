/*
 * Click handler that copies every selected image in LoginPrefs.tagList into the folder held as the
 * clicked view's tag, then closes the dialog, toasts success and returns the gallery to mode 0
 * with checks cleared.
 */
package com.welravia.txb.activity.xb;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.Zxing.view.GalleryAdapter;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.FileUtils;
import com.welravia.txb.util.UiUtil;

class SaveImagesListener implements View.OnClickListener {

	final TxbFirstLineMessage activity;

	SaveImagesListener(TxbFirstLineMessage a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		String dstPath = (String) v.getTag();

		for (int i = 0; i < LoginPrefs.tagList.length; i++) {
			String srcPath = LoginPrefs.tagList[i];
			// The substring keeps the last '/', so source "/a/b.jpg" with tag "/dst" is copied to
			// "/dst/b.jpg"; the tag therefore needs no trailing slash.
			FileUtils.copyFile(srcPath, dstPath + srcPath.substring(srcPath.lastIndexOf("/")));
		}

		activity.dialog.dismiss();
		UiUtil.showShortToast(activity, "图片已保存");
		activity.currentMode = 0;
		activity.header.setRightText(R.string.complete);
		((GalleryAdapter) activity.gallery.getAdapter()).clearChecked();
		((GalleryAdapter) activity.gallery.getAdapter()).setDisplayMode(activity.currentMode);
		((GalleryAdapter) activity.gallery.getAdapter()).notifyDataSetChanged();
	}
}
