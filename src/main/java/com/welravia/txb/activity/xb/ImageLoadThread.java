/*
 * Worker thread that loads the image named by the activity's intent extras "url" and "id" into the
 * activity's clip view. A file named by the id in the device photo directory is used when present;
 * otherwise the URL is downloaded. Every UI change is posted to the activity's handler, since this
 * runs off the UI thread.
 */
package com.welravia.txb.activity.xb;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.io.File;

import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.widget.image.ImageDownloader;

class ImageLoadThread extends Thread {
    final ImageViewActivity activity;

    ImageLoadThread(ImageViewActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        Intent intent = activity.getIntent();
        String url = intent.getStringExtra("url");
        String id = intent.getStringExtra("id");
        // The id is appended directly, so the directory string must end with a separator; a null
        // id yields a path ending in "null".
        String path = StoragePaths.getDevicePhotoDir() + id;

        boolean exist = new File(path).exists();
        if (exist) {
            Drawable drawable = Drawable.createFromPath(path);
            activity.handler.post(new SetDrawableRunnable(this, drawable));
        } else {
            Drawable drawable = ImageDownloader.download(url);
            if (drawable != null) {
                activity.handler.post(new SetDownloadedDrawableRunnable(this, drawable));
            } else {
                activity.handler.post(new DownloadFailRunnable(this));
            }
        }

        // Posted after the result runnable on the same handler, so the dialog closes after the
        // image is set or the failure toast shows.
        activity.handler.post(new DismissProgressRunnable(this));
    }
}
