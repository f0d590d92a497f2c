/*
 * UI-thread step posted by ImageLoadThread when the image file exists locally, showing the
 * drawable read from it in the clip view.
 */
package com.welravia.txb.activity.xb;

import android.graphics.drawable.Drawable;

class SetDrawableRunnable implements Runnable {
    final ImageLoadThread owner;

    private final Drawable drawable;

    SetDrawableRunnable(ImageLoadThread a, Drawable d) {
        owner = a;

        drawable = d;
    }

    @Override
    public void run() {
        owner.activity.clipImageView.setImageDrawable(drawable);
    }
}
