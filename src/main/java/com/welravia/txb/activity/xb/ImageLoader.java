/*
 * Supplies row thumbnails as Drawables. loadDrawable answers from a cache keyed by size and name,
 * or queues an ImageLoadRunnable on a five-thread pool and returns null. bindBackground uses
 * loadDrawable to set a view background, falling back to a resource id or an error placeholder.
 * loadDrawableFromSource reads the image straight from the URL, or, when a directory is given,
 * downloads the file and then does a sampled decode. findItemView maps a task back to the view
 * that currently shows its list position, which can change as the list scrolls.
 */
package com.welravia.txb.activity.xb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.welravia.txb.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    final Handler handler = new MessageHandler(this);
    protected ImageCallback loadListener;
    /**
     * Values are SoftReferences to Drawables, so the collector may clear them. A cleared entry
     * counts as a miss and is loaded again.
     */
    Map cache = new ConcurrentHashMap();
    ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Bounds are decoded first, then the smaller of the two integer size ratios becomes the sample
     * size, so the decoded image is not smaller than requested on either side. Example: a
     * 1600x1200 file asked for at 400x400 gives ratios 4 and 3, so inSampleSize is 3 and the
     * result is cropped to 400x400. Flag 2 is ThumbnailUtils.OPTIONS_RECYCLE_INPUT.
     */
    Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (width / reqWidth > height / reqHeight) {
            inSampleSize = height / reqHeight;
        } else {
            inSampleSize = width / reqWidth;
        }

        // small images keep their own size instead of being scaled up
        if (inSampleSize <= 1) {
            inSampleSize = 1;
            // Example: a 300x200 file asked for at 400x400 gives ratio 0, so it is decoded at full
            // size and the thumbnail stays 300x200.
            reqWidth = width;
            reqHeight = height;
        }

        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        return ThumbnailUtils.extractThumbnail(bitmap, reqWidth, reqHeight, 2);
    }

    public Drawable loadDrawable(ImageTask task1) {
        // Concatenating int, String and int builds keys such as "40abc40", so the same file at
        // different sizes gets separate entries.
        String key = task1.reqWidth + task1.fileName + task1.reqHeight;
        if (cache.containsKey(key)) {
            SoftReference ref = (SoftReference) cache.get(key);
            Drawable drawable = (Drawable)ref.get();

            if (drawable != null) {
                task1.drawable = drawable;
                return drawable;
            }
        }

        executor.execute(new ImageLoadRunnable(this, task1, key));
        return null;
    }

    public Drawable loadDrawableFromSource(String url, String directory, int width, int height) {
        InputStream inputStream = null;
        Drawable drawable = null;

        if (directory == null) {
            try {
                URL sourceUrl = new URL(url);
                inputStream = (InputStream) sourceUrl.getContent();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            drawable = Drawable.createFromStream(inputStream, "src");
        } else {
            com.welravia.txb.util.FileDownloader downloader = new com.welravia.txb.util.FileDownloader();
            File dir = new File(directory);
            String localPath = downloader.downloadFile(url, dir);
            // Decoding happens only when the path returned by the downloader equals the directory
            // string; otherwise null is returned.
            if (localPath.equals(directory)) {
                Bitmap bitmap = decodeSampledBitmap(localPath, width, height);
                drawable = new BitmapDrawable(bitmap);
            }
        }
        return drawable;
    }

    public void bindBackground(ImageTask task1, View view, ViewGroup parentViewGroup) {
        task1.view = view;
        task1.viewGroup = parentViewGroup;
        if (task1.resourceId != -1) {
            view.setBackgroundResource(task1.resourceId);
        } else {
            if (loadListener == null) {
                loadListener = new ImageViewCallback(this);
            }
            Drawable d = loadDrawable(task1);
            if (d != null) {
                view.setBackgroundDrawable(d);
            } else {
                // Placeholder for the cache miss that loadDrawable has just queued.
                view.setBackgroundResource(R.drawable.avatar_error);
            }
        }
    }

    public View findItemView(ImageTask task1) {
        View resultView = null;
        if (task1.viewGroup != null) {
            AdapterView listView = (AdapterView) task1.viewGroup;
            int headerCount = 0;
            int firstVisible = listView.getFirstVisiblePosition();
            int lastVisible = listView.getLastVisiblePosition();

            if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                headerCount = ((HeaderViewListAdapter) listView.getAdapter()).getHeadersCount();
            }

            // Checks that the task's position lies inside the visible range, allowing for header
            // rows. Example: 2 headers, first visible 3, last visible 10 and tag 4 give child
            // index 2 + (4 - 3) = 3. The view with the stored view's id is then looked up inside
            // that row.
            if (task1.tag + headerCount >= firstVisible && task1.tag <= lastVisible - headerCount) {
                View childView = listView.getChildAt(headerCount + (task1.tag - firstVisible));
                resultView = childView.findViewById(task1.view.getId());
            }
        } else {
            resultView = task1.view;
        }
        return resultView;
    }
}
