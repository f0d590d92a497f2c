/*
 * UI-thread step posted by ImageLoadThread after a successful download, placing the downloaded
 * drawable into the activity's clip image view.
 */
package com.welravia.txb.activity.xb;

import android.graphics.drawable.Drawable;

class SetDownloadedDrawableRunnable implements Runnable {
    final ImageLoadThread owner;

    private final Drawable drawable;

    SetDownloadedDrawableRunnable(ImageLoadThread a, Drawable d) {
        owner = a;

        drawable = d;
    }

    @Override
    public void run() {
        owner.activity.clipImageView.setImageDrawable(drawable);
    }
}
