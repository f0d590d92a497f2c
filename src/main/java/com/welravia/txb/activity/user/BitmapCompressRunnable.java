package com.welravia.txb.activity.user;

import android.graphics.Bitmap;

import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.BitmapUtils;
import com.welravia.txb.util.LogUtil;

class BitmapCompressRunnable implements Runnable {

    final PhotoCutUploadRunnable owner;

    BitmapCompressRunnable(PhotoCutUploadRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        Bitmap bitmap = this.owner.owner.activity.clipLayout.getClipBitmap();
        int i = 40960000 / bitmap.getByteCount();
        LogUtil.log(bitmap.getByteCount() + "   " + i);
        if (i > 100) {
            i = 100;
        }
        BitmapUtils.saveBitmap(bitmap, StoragePaths.getAvatarPath(), i);
        bitmap.recycle();
        this.owner.owner.activity.loadImageFile(StoragePaths.getAvatarPath());
    }
}
