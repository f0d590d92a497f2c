/*
 * Task that copies one video file into the camera folder under the app's root directory by passing
 * the given source path and file name to FileUtils.copyFile.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.FileUtils;

class CopyVideoRunnable implements Runnable {
    final VideoPlayNewsActivity activity;
    private final String sourcePath;
    private final String fileName;

    CopyVideoRunnable(VideoPlayNewsActivity activity, String sourcePath, String fileName) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // The target path is built by plain string concatenation, so any path separators must
        // already be part of cameraFolder or fileName.
        FileUtils.copyFile(sourcePath, StoragePaths.rootDir + StoragePaths.cameraFolder + fileName);
    }
}
