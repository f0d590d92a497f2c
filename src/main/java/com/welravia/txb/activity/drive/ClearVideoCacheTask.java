/*
 * Runnable that, each time it runs, looks up the device video directory from StoragePaths and
 * passes it to FileUtils.deleteRecursive, so a later run also deletes whatever was saved there
 * since.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.FileUtils;

/**
 * Recursively deletes the device video directory and everything inside it.
 */
class ClearVideoCacheTask
        implements Runnable {

    ClearVideoCacheTask(DriveRecordMainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileUtils.deleteRecursive(StoragePaths.getDeviceVideoDir());
    }

    final DriveRecordMainActivity2 activity;
}
