/*
 * Handles a finished download on the looper the handler was created on. It decodes the file at
 * half size into the adapter's bitmap list, then updates the holder's views only if they still
 * show that position and it is the latest one built. In mode 1 it draws a full-resolution copy,
 * caches it and recycles the copies two positions away.
 */
package com.welravia.txb.Zxing.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.welravia.txb.util.LogUtil;

import java.io.File;
import java.util.HashMap;

class ImageLoadHandler extends Handler {

    final GalleryAdapter adapter;

    ImageLoadHandler(GalleryAdapter a) {
        adapter = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HashMap taskMap = (HashMap) msg.obj;

        ViewHolder holder = (ViewHolder) taskMap.get("holder");
        int position = (Integer) taskMap.get("position");
        File newFile = new File((String) taskMap.get("image"));
        Bitmap sampledBitmap = null;
        // A missing file stores nothing; a file that does not decode stores null and leaves the
        // views as they are.
        if (newFile.exists()) {
            try {
                sampledBitmap = adapter.decodeBitmap(newFile.getPath(), adapter.decodeOptions);
                adapter.bitmaps.set(position, sampledBitmap);
            } catch (Exception e) {
            }
        }

        // The tag check catches a recycled holder that now shows another item, and the second
        // check catches a result for a position other than the latest one built.
        if ((Integer) holder.imageView.getTag() == position && position == adapter.currentPosition) {
            if (sampledBitmap != null) {
                if (adapter.displayMode == 1) {
                    LogUtil.log("handleMessage" + position);
                    adapter.recycleBitmap(position - 2);
                    adapter.recycleBitmap(position + 2);
                    Bitmap bitmap = adapter.decodeBitmap(newFile.getPath(), new BitmapFactory.Options());
                    adapter.bitmapCache.put(position, bitmap);
                    // A fresh matrix drops any zoom left over from the placeholder.
                    holder.zoomImageView.matrix = new Matrix();
                    holder.zoomImageView.setImageWidth(bitmap.getWidth());
                    holder.zoomImageView.setImageHeight(bitmap.getHeight());
                    holder.zoomImageView.setImageBitmap(bitmap);
                } else {
                    holder.imageView.setImageWidth(sampledBitmap.getWidth());
                    holder.imageView.setImageHeight(sampledBitmap.getHeight());
                    holder.imageView.setBackgroundDrawable(new BitmapDrawable(sampledBitmap));
                }
            }
        }
    }
}
