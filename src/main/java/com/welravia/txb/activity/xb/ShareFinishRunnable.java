/*
 * Final UI step posted by SubmitTask once all updates are sent. It reports the share outcome
 * unless the activity's shared flag is set, leaves multi-select, resets the per-share state and
 * closes the progress dialog.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.R;
import com.welravia.txb.Zxing.view.GalleryAdapter;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.UiUtil;

class ShareFinishRunnable implements Runnable {
    final SubmitTask owner;

    ShareFinishRunnable(SubmitTask a) {
        owner = a;
    }

    @Override
    public void run() {
        if (!owner.activity.shared) {
            // Only the first image's flag decides which toast shows, even when several images were
            // selected.
            if (LoginPrefs.flags[0]) {
                UiUtil.showShortToast(owner.activity, "分享成功");
            } else {
                UiUtil.showShortToast(owner.activity, "分享取消");
            }
        }

        owner.activity.header.setRightText(R.string.complete);
        owner.activity.sharePopup.dismiss();
        owner.activity.currentMode = 0;

        ((GalleryAdapter) owner.activity.gallery.getAdapter()).clearChecked();
        ((GalleryAdapter) owner.activity.gallery.getAdapter()).setDisplayMode(
                owner.activity.currentMode);
        ((GalleryAdapter) owner.activity.gallery.getAdapter()).notifyDataSetChanged();

        // flags, tagList and currentIndex are per-share state; code reading the two arrays before
        // a new selection sets them gets null.
        LoginPrefs.flags = null;
        LoginPrefs.tagList = null;
        owner.activity.currentIndex = 0;
        // Resetting shared lets the next share show its outcome toast again.
        owner.activity.shared = false;

        UiUtil.dismissProgress(owner.activity.progressDialog);
    }
}
