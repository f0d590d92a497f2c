/*
 * Saves the cropped bitmap to the avatar path, with a quality that drops as the bitmap gets
 * larger. It then recycles the bitmap and has the activity load the saved file.
 */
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
        // Integer division lowers quality as the bitmap grows: 4,000,000 bytes gives 10 and
        // 3,000,000 gives 13. Anything at or under 409,600 bytes reaches 100 or more and is capped
        // below.
        int quality = 40960000 / bitmap.getByteCount();
        LogUtil.log(bitmap.getByteCount() + "   " + quality);
        if (quality > 100) {
            quality = 100;
        }
        BitmapUtils.saveBitmap(bitmap, StoragePaths.getAvatarPath(), quality);
        // Recycled only after saving, so the clip bitmap must not be used after this line.
        bitmap.recycle();
        this.owner.owner.activity.loadImageFile(StoragePaths.getAvatarPath());
    }
}
