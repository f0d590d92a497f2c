/*
 * Finishes a successful photo deletion on activity.handler. It removes the local copies named in
 * LoginPrefs.tagList from the device photo folder, restores the share label and drops the deleted
 * items from the gallery adapter. It then lowers totalCount, refreshes the title and clears the
 * shared deletion state.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.R;
import com.welravia.txb.Zxing.view.GalleryAdapter;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.FileUtils;
import com.welravia.txb.util.UiUtil;

class FirstLineRefreshTask implements Runnable {
    final PhotoDeleteTask loader;
    FirstLineRefreshTask(PhotoDeleteTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        FileUtils.deleteFiles(StoragePaths.getDevicePhotoDir(), LoginPrefs.tagList);
        loader.activity.header.setRightText(R.string.xb1stline_share);
        // Multi mode removes every checked item and returns to mode 0. Otherwise a single item is
        // removed at getCurrentPosition() - 1, e.g. current position 3 removes adapter index 2.
        if (loader.activity.currentMode == TxbFirstLineMessage.modeMulti) {
            loader.activity.currentMode = 0;
            ((GalleryAdapter) loader.activity.gallery.getAdapter()).setDisplayMode(loader.activity.currentMode);
            ((GalleryAdapter) loader.activity.gallery.getAdapter()).removeCheckedItems();
        } else {
            ((GalleryAdapter) loader.activity.gallery.getAdapter()).removeItem(loader.activity.getCurrentPosition() - 1);
        }
        loader.activity.totalCount -= LoginPrefs.tagList.length;
        loader.activity.refreshTitle();
        // tagList is nulled only after its last use above.
        LoginPrefs.flags = null;
        LoginPrefs.tagList = null;
        UiUtil.dismissProgress(loader.activity.progressDialog);
    }
}
