/*
 * Redraws XbMainActivity's avatar view from the stored avatar file, cropped to a circle, and falls
 * back to the bg_avatar drawable when no usable bitmap results.
 */
package com.welravia.txb.activity.xb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welravia.txb.R;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.BitmapUtils;
import com.welravia.txb.util.LogUtil;

class AvatarUpdateCallback extends ResultTask {
    final AvatarRefreshTask task;
    AvatarUpdateCallback(AvatarRefreshTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Object state) {
        Bitmap bitmap;
        LogUtil.log("------------释放旧小宝头像");
        // The view's tag holds the bitmap currently shown; it is recycled before a new one is
        // decoded, and the tag is replaced below.
        BitmapUtils.recycleBitmap((Bitmap) task.activity.avatarView.getTag());
        bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarPath());
            bitmap = BitmapUtils.cropToCircle(bitmap);
        } catch (Exception e) {
        }

        // A missing file, a failed decode or an exception leaves bitmap null, so the default image
        // is shown and the tag is cleared.
        if (bitmap != null && !bitmap.isRecycled()) {
            task.activity.avatarView.setImageBitmap(bitmap);
            task.activity.avatarView.setTag(bitmap);
        } else {
            task.activity.avatarView.setImageResource(R.drawable.bg_avatar);
            task.activity.avatarView.setTag(null);
        }
    }
}
