/*
 * Task that deletes the given file names, resolved against the device video directory, through
 * FileUtils.deleteFiles; the array is kept as passed and read only when run executes.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.FileUtils;

class DeleteCacheFilesRunnable implements Runnable {
    final VideoPlayNewsActivity activity;
    private final String[] paths;

    DeleteCacheFilesRunnable(VideoPlayNewsActivity activity, String[] paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void run() {
        FileUtils.deleteFiles(StoragePaths.getDeviceVideoDir(), paths);
    }
}
