/*
 * Only posts BitmapCompressRunnable to the activity's handler, so the bitmap work runs on the
 * handler's thread rather than on the thread running this.
 */
package com.welravia.txb.activity.user;

class PhotoCutUploadRunnable implements Runnable {
    final PhotoCutUploadClickListener owner;

    PhotoCutUploadRunnable(PhotoCutUploadClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.handler.post(new BitmapCompressRunnable(this));
    }
}
